package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contact data of a match-making profile, given once it is unlocked: the first "JH" entry holds it.
 */
public class CheckBean extends HttpData {

    /**
     * Bound to the key "JH"; null when the key is absent.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    /**
     * The contact data sit only in the first entry. A null or empty list means there is nothing to
     * show, and get(0) on an empty list throws.
     */
    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * Phone S12, QQ S13, WeChat S14.
     */
    public static class JhBean {

        /**
         * Any of the three is null when the server leaves its key out.
         */
        private String S12;
        private String S13;
        private String S14;

        public String getS12() {
            return S12;
        }

        public void setS12(String S12) {
            this.S12 = S12;
        }

        public String getS13() {
            return S13;
        }

        public void setS13(String S13) {
            this.S13 = S13;
        }

        public String getS14() {
            return S14;
        }

        public void setS14(String S14) {
            this.S14 = S14;
        }
    }
}
