/*
 * Holds the membership page as Gson reads it: ten plain strings matched by field name, a "YCDT"
 * string, and three lists of small one-purpose rows for the plans, benefit lines and picker
 * options. The plan list is the only list bound by its field name, S6J, while the other list keys
 * come through @SerializedName. Callers read the page texts directly and iterate the lists.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Membership page: its texts, the plans "S6J", the benefit lines "TQSM" and the picker options
 * "SXJHY".
 */
public class VipBean extends HttpData {

    /**
     * With no annotation, each of these names is the exact JSON key; a missing key leaves null.
     */
    private String S2;
    private String S3;
    private String S4;
    private String S5;
    private String S14;
    private String S15;
    private String S16;
    private String S17;
    private String S18;
    private String S19;
    /**
     * Binds the key "YCDT"; like the other texts it is null when absent.
     */
    @SerializedName("YCDT")
    private String ycdt;
    private List<S6JBean> S6J;
    @SerializedName("TQSM")
    private List<TqsmBean> tqsm;
    @SerializedName("SXJHY")
    private List<SxjhyBean> sxjhy;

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

    public String getS14() {
        return S14;
    }

    public void setS14(String S14) {
        this.S14 = S14;
    }

    public String getS15() {
        return S15;
    }

    public void setS15(String S15) {
        this.S15 = S15;
    }

    public String getS16() {
        return S16;
    }

    public void setS16(String S16) {
        this.S16 = S16;
    }

    public String getS17() {
        return S17;
    }

    public void setS17(String S17) {
        this.S17 = S17;
    }

    public String getS18() {
        return S18;
    }

    public void setS18(String S18) {
        this.S18 = S18;
    }

    public String getS19() {
        return S19;
    }

    public void setS19(String S19) {
        this.S19 = S19;
    }

    public String getYcdt() {
        return ycdt;
    }

    public void setYcdt(String ycdt) {
        this.ycdt = ycdt;
    }

    /**
     * Returns the list itself; it is null, not empty, when the reply has no "S6J" key, so check
     * before iterating.
     */
    public List<S6JBean> getS6J() {
        return S6J;
    }

    public void setS6J(List<S6JBean> S6J) {
        this.S6J = S6J;
    }

    public List<TqsmBean> getTqsm() {
        return tqsm;
    }

    public void setTqsm(List<TqsmBean> tqsm) {
        this.tqsm = tqsm;
    }

    public List<SxjhyBean> getSxjhy() {
        return sxjhy;
    }

    public void setSxjhy(List<SxjhyBean> sxjhy) {
        this.sxjhy = sxjhy;
    }

    /**
     * One plan: S4JH1 its id, S4JH2 to S4JH4 the texts of its card.
     */
    public static class S6JBean {

        /**
         * The plan id is kept as text and is never parsed or validated here.
         */
        private String S4JH1;
        private String S4JH2;
        private String S4JH3;
        private String S4JH4;

        public String getS4JH1() {
            return S4JH1;
        }

        public void setS4JH1(String S4JH1) {
            this.S4JH1 = S4JH1;
        }

        public String getS4JH2() {
            return S4JH2;
        }

        public void setS4JH2(String S4JH2) {
            this.S4JH2 = S4JH2;
        }

        public String getS4JH3() {
            return S4JH3;
        }

        public void setS4JH3(String S4JH3) {
            this.S4JH3 = S4JH3;
        }

        public String getS4JH4() {
            return S4JH4;
        }

        public void setS4JH4(String S4JH4) {
            this.S4JH4 = S4JH4;
        }
    }

    /**
     * One benefit line, its text in TQSM1.
     */
    public static class TqsmBean {

        private String TQSM1;

        public String getTQSM1() {
            return TQSM1;
        }

        public void setTQSM1(String TQSM1) {
            this.TQSM1 = TQSM1;
        }
    }

    /**
     * One picker option, its text in S5JD.
     */
    public static class SxjhyBean {

        /**
         * The row's key is S5JD, unrelated to its list key SXJHY; both must match the reply
         * exactly.
         */
        private String S5JD;

        /**
         * Returns the option text as is, null when the row lacks the key.
         */
        public String getS5JD() {
            return S5JD;
        }

        public void setS5JD(String S5JD) {
            this.S5JD = S5JD;
        }
    }
}
