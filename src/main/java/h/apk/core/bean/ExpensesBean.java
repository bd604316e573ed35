package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of expense records under "JH".
 */
public class ExpensesBean extends HttpData {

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
     * One record, five texts; S2 is also the id its detail is asked by.
     */
    public static class JhBean {

        /**
         * Each name is its JSON key as written, case included.
         */
        private String S1;
        /**
         * S2 serves twice: it is shown, and it is the id the detail is asked by. It must keep the
         * exact text the server gave.
         */
        private String S2;
        private String S3;
        private String S4;
        private String S5;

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

        public String getS3() {
            return S3;
        }

        public void setS3(String S3) {
            this.S3 = S3;
        }

        public String getS4() {
            return S4;
        }

        public void setS4(String S4) {
            this.S4 = S4;
        }

        public String getS5() {
            return S5;
        }

        public void setS5(String S5) {
            this.S5 = S5;
        }
    }
}
