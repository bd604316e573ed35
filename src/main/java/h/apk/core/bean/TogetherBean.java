/*
 * Reads a JSON response with one string under "S1" and a list under "JH", whose elements each
 * carry ten strings. Gson fills all of it, and the getters and setters only store and return
 * references. It extends HttpData, whose fields come from the same JSON object.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TogetherBean extends HttpData{

    private String S1;
    /**
     * Null if "JH" is missing, while an empty JSON array gives an empty list, so check for both
     * before reading the first element.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    public String getS1() {
        return S1;
    }

    public void setS1(String S1) {
        this.S1 = S1;
    }

    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * Its keys mix case, "JHc1" through "JHc10", and Gson matches them case-sensitively, so "JHC1"
     * would be ignored; this JhBean is unrelated to the same-named classes in ShopSettingBean and
     * StringingBean.
     */
    public static class JhBean {
        private String JHc1;
        private String JHc2;
        private String JHc3;
        private String JHc4;
        private String JHc5;
        private String JHc6;
        private String JHc7;
        private String JHc8;
        private String JHc9;
        /**
         * Read from its own key "JHc10"; Gson matches whole names, so it never collides with
         * "JHc1".
         */
        private String JHc10;

        public String getJHc1() {
            return JHc1;
        }

        public void setJHc1(String JHc1) {
            this.JHc1 = JHc1;
        }

        public String getJHc2() {
            return JHc2;
        }

        public void setJHc2(String JHc2) {
            this.JHc2 = JHc2;
        }

        public String getJHc3() {
            return JHc3;
        }

        public void setJHc3(String JHc3) {
            this.JHc3 = JHc3;
        }

        public String getJHc4() {
            return JHc4;
        }

        public void setJHc4(String JHc4) {
            this.JHc4 = JHc4;
        }

        public String getJHc5() {
            return JHc5;
        }

        public void setJHc5(String JHc5) {
            this.JHc5 = JHc5;
        }

        public String getJHc6() {
            return JHc6;
        }

        public void setJHc6(String JHc6) {
            this.JHc6 = JHc6;
        }

        public String getJHc7() {
            return JHc7;
        }

        public void setJHc7(String JHc7) {
            this.JHc7 = JHc7;
        }

        public String getJHc8() {
            return JHc8;
        }

        public void setJHc8(String JHc8) {
            this.JHc8 = JHc8;
        }

        public String getJHc9() {
            return JHc9;
        }

        public void setJHc9(String JHc9) {
            this.JHc9 = JHc9;
        }

        public String getJHc10() {
            return JHc10;
        }

        public void setJHc10(String JHc10) {
            this.JHc10 = JHc10;
        }
    }
}
