/*
 * Holds one decoded page of products: S1 and S2 are texts for the whole page, and the "JH" array,
 * mapped onto jh, holds one JhBean per product row in reply order. Fields without an annotation
 * are read from the key that matches their name.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the shop's products ("JH"), with S1 the screen title and S2 the header text.
 */
public class ProductListBean extends HttpData {

    private String S1;
    private String S2;
    /**
     * Gson's default naming would look for the key "jh", so the annotation is what binds the
     * product list.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    public String getS1() {
        return S1;
    }

    public void setS1(String S1) {
        this.S1 = S1;
    }

    public String getS2() {
        return S2;
    }

    public void setS2(String S2) {
        this.S2 = S2;
    }

    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * One product. JSHS1 is its id; the others are the texts and image of its row.
     */
    public static class JhBean {

        /**
         * Only the seven keys named by these fields are read from each product, and Gson skips any
         * other key in the entry. A missing key leaves its field null, so a row may lack its id,
         * texts or image address.
         */
        private String JSHS1;
        private String JSHS2;
        private String JSHS3;
        private String JSHS5;
        private String JSHS7;
        private String JSHS9;
        private String JSHS10;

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

        public String getJSHS3() {
            return JSHS3;
        }

        public void setJSHS3(String JSHS3) {
            this.JSHS3 = JSHS3;
        }

        public String getJSHS5() {
            return JSHS5;
        }

        public void setJSHS5(String JSHS5) {
            this.JSHS5 = JSHS5;
        }

        public String getJSHS7() {
            return JSHS7;
        }

        public void setJSHS7(String JSHS7) {
            this.JSHS7 = JSHS7;
        }

        public String getJSHS9() {
            return JSHS9;
        }

        public void setJSHS9(String JSHS9) {
            this.JSHS9 = JSHS9;
        }

        public String getJSHS10() {
            return JSHS10;
        }

        public void setJSHS10(String JSHS10) {
            this.JSHS10 = JSHS10;
        }
    }
}
