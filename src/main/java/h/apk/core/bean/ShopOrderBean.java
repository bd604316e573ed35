/*
 * Carries one page of shop orders parsed by Gson: the top-level key "JH" fills a list of JhBean
 * rows, each a flat set of strings read by exact field name. Callers walk getJh() and read each
 * row's fields; nothing here sorts, filters or pages the data.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of orders of the user's shop ("JH").
 */
public class ShopOrderBean extends HttpData {

    /**
     * Without this annotation Gson would look for a key named "jh", but the reply uses "JH". If
     * the key is absent the list stays null, not empty, so callers must check for null before
     * iterating.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    /**
     * Returns the list object itself, so changes made through it show up in this bean.
     */
    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * One order: JHS1 its id, JHS2 to JHS9 the texts and image of its row, JHS10 the text of its
     * button ("发货" when it can be shipped).
     */
    public static class JhBean {

        /**
         * Kept as text even though it is an id, so it is never parsed or range-checked here.
         */
        private String JHS1;
        private String JHS2;
        private String JHS3;
        private String JHS4;
        private String JHS5;
        private String JHS6;
        private String JHS7;
        private String JHS8;
        private String JHS9;
        /**
         * A plain string, so deciding whether a row can be shipped means comparing its exact text.
         */
        private String JHS10;

        public String getJHS1() {
            return JHS1;
        }

        public void setJHS1(String JHS1) {
            this.JHS1 = JHS1;
        }

        public String getJHS2() {
            return JHS2;
        }

        public void setJHS2(String JHS2) {
            this.JHS2 = JHS2;
        }

        public String getJHS3() {
            return JHS3;
        }

        public void setJHS3(String JHS3) {
            this.JHS3 = JHS3;
        }

        public String getJHS4() {
            return JHS4;
        }

        public void setJHS4(String JHS4) {
            this.JHS4 = JHS4;
        }

        public String getJHS5() {
            return JHS5;
        }

        public void setJHS5(String JHS5) {
            this.JHS5 = JHS5;
        }

        public String getJHS6() {
            return JHS6;
        }

        public void setJHS6(String JHS6) {
            this.JHS6 = JHS6;
        }

        public String getJHS7() {
            return JHS7;
        }

        public void setJHS7(String JHS7) {
            this.JHS7 = JHS7;
        }

        public String getJHS8() {
            return JHS8;
        }

        public void setJHS8(String JHS8) {
            this.JHS8 = JHS8;
        }

        public String getJHS9() {
            return JHS9;
        }

        public void setJHS9(String JHS9) {
            this.JHS9 = JHS9;
        }

        public String getJHS10() {
            return JHS10;
        }

        public void setJHS10(String JHS10) {
            this.JHS10 = JHS10;
        }
    }
}
