package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of cash-back offers under "JH".
 */
public class CashBackBean extends HttpData {

    /**
     * Bound to the key "JH"; null when the key is absent.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    /**
     * Returns the stored list, not a copy, so changes a caller makes show up in this bean.
     */
    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * One offer: JHc1 is its id, JHc8 its picture, the others texts shown in the row.
     */
    public static class JhBean {

        /**
         * Each name is its JSON key as written, case included. No field is named JHc6, so a "JHc6"
         * key in the answer is dropped.
         */
        private String JHc1;
        private String JHc2;
        private String JHc3;
        private String JHc4;
        private String JHc5;
        private String JHc7;
        private String JHc8;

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
    }
}
