package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The products of one shop category under "JHHG".
 */
public class CategoryBean extends HttpData {

    /**
     * Bound to the key "JHHG"; null when the key is absent.
     */
    @SerializedName("JHHG")
    private List<JhhgBean> jhhg;

    /**
     * Returns the stored list, not a copy, so changes a caller makes show up in this bean.
     */
    public List<JhhgBean> getJhhg() {
        return jhhg;
    }

    public void setJhhg(List<JhhgBean> jhhg) {
        this.jhhg = jhhg;
    }

    /**
     * One product: JHHGA its id, JHHGB its name, JHHGC its picture, JHHGD its price.
     */
    public static class JhhgBean {

        /**
         * The annotations hold the JSON keys. The Java names may change, but the strings "JHHGA"
         * to "JHHGD" must stay as written.
         */
        @SerializedName("JHHGA")
        private String jhhga;
        @SerializedName("JHHGB")
        private String jhhgb;
        @SerializedName("JHHGC")
        private String jhhgc;
        /**
         * The price is text. Nothing here checks that it is a number, so any sum needs a parse
         * that can fail.
         */
        @SerializedName("JHHGD")
        private String jhhgd;

        public String getJhhga() {
            return jhhga;
        }

        public void setJhhga(String jhhga) {
            this.jhhga = jhhga;
        }

        public String getJhhgb() {
            return jhhgb;
        }

        public void setJhhgb(String jhhgb) {
            this.jhhgb = jhhgb;
        }

        public String getJhhgc() {
            return jhhgc;
        }

        public void setJhhgc(String jhhgc) {
            this.jhhgc = jhhgc;
        }

        public String getJhhgd() {
            return jhhgd;
        }

        public void setJhhgd(String jhhgd) {
            this.jhhgd = jhhgd;
        }
    }
}
