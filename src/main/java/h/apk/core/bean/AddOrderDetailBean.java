package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One sales order: its heading texts (S0 to S10; S5 "0" means it can still be submitted, S8 to S10
 * are the optional buttons, empty when absent) and its product lines under "JH".
 */
public class AddOrderDetailBean extends HttpData {

    private String S0;
    private String S1;
    private String S2;
    /**
     * There is no S3 field, so Gson ignores an S3 key in the reply.
     */
    private String S4;
    /**
     * Compare it as "0".equals(getS5()) so that a missing value reads as not submittable instead
     * of throwing.
     */
    private String S5;
    private String S6;
    private String S7;
    /**
     * S8 to S10 come empty when a button is absent, and they stay null if the key itself is
     * missing.
     */
    private String S8;
    private String S9;
    private String S10;
    /**
     * Bound to the key "JH"; null when the key is absent.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    public String getS0() {
        return S0;
    }

    public void setS0(String S0) {
        this.S0 = S0;
    }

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

    public String getS6() {
        return S6;
    }

    public void setS6(String S6) {
        this.S6 = S6;
    }

    public String getS7() {
        return S7;
    }

    public void setS7(String S7) {
        this.S7 = S7;
    }

    public String getS8() {
        return S8;
    }

    public void setS8(String S8) {
        this.S8 = S8;
    }

    public String getS9() {
        return S9;
    }

    public void setS9(String S9) {
        this.S9 = S9;
    }

    public String getS10() {
        return S10;
    }

    public void setS10(String S10) {
        this.S10 = S10;
    }

    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * One product line of the order, five texts shown in a row.
     */
    public static class JhBean {

        /**
         * JhBean is a static nested class so Gson can create it without an enclosing order object.
         * These fields are bound by name to the keys S1 to S5, so they must not be renamed.
         */
        private String S1;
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
