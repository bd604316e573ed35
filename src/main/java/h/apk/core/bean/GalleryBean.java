package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of gallery pictures under "JH".
 */
public class GalleryBean extends HttpData {

    /**
     * Bound to the key "JH"; null when the key is absent.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    /**
     * Returns the stored list, not a copy.
     */
    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * One picture: JSHS1 its id, JSHS2 its address.
     */
    public static class JhBean {

        /**
         * The id and the address are both text, and each is null when its key is absent.
         */
        private String JSHS1;
        private String JSHS2;

        public String getJSHS1() {
            return JSHS1;
        }

        public void setJSHS1(String JSHS1) {
            this.JSHS1 = JSHS1;
        }

        public String getJSHS2() {
            return JSHS2;
        }

        public void setJSHS2(String JSHS2) {
            this.JSHS2 = JSHS2;
        }
    }
}
