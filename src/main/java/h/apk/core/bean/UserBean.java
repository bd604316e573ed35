/*
 * Holds the me screen's user record as Gson parses it: twenty-three strings S0 to S22 read by
 * exact field name, plus the function icon list bound to the key "GNJH". Every value, amounts
 * included, stays text, so formatting and any arithmetic are the caller's job. The nested GnjhBean
 * rows each carry an image, label, type and a visibility flag that callers must test themselves.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The me screen's user data: S0 avatar, S1 phone, S2 member level, amounts and labels S3 to S16,
 * the five order entries' labels S17 to S21, S22 the order icon, and the function icons "GNJH". S13 is also the balance on the wallet screen.
 */
public class UserBean extends HttpData {

    /**
     * Named exactly as the JSON keys; a key the server leaves out keeps its field null.
     */
    private String S0;
    private String S1;
    private String S2;
    private String S3;
    private String S4;
    private String S5;
    private String S6;
    private String S7;
    private String S8;
    private String S9;
    private String S10;
    private String S11;
    private String S12;
    /**
     * An amount held as text; parse it before comparing or adding, since string comparison would
     * rank "9" above "10".
     */
    private String S13;
    private String S14;
    private String S15;
    private String S16;
    private String S17;
    private String S18;
    private String S19;
    private String S20;
    private String S21;
    private String S22;
    /**
     * Binds the key "GNJH"; the list is null, not empty, when the key is absent.
     */
    @SerializedName("GNJH")
    private List<GnjhBean> gnjh;

    public String getS0() {
        return S0;
    }

    public void setS0(String S0) {
        this.S0 = S0;
    }

    /**
     * The phone number stays a string, which keeps any leading zero or plus sign that an int would
     * drop.
     */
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

    public String getS11() {
        return S11;
    }

    public void setS11(String S11) {
        this.S11 = S11;
    }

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

    public String getS20() {
        return S20;
    }

    public void setS20(String S20) {
        this.S20 = S20;
    }

    public String getS21() {
        return S21;
    }

    public void setS21(String S21) {
        this.S21 = S21;
    }

    public String getS22() {
        return S22;
    }

    public void setS22(String S22) {
        this.S22 = S22;
    }

    /**
     * Returns the same list instance, so filtering it in place also changes this bean.
     */
    public List<GnjhBean> getGnjh() {
        return gnjh;
    }

    public void setGnjh(List<GnjhBean> gnjh) {
        this.gnjh = gnjh;
    }

    /**
     * One function icon: S1 image, S2 label, S3 type, S4 "1" when shown.
     */
    public static class GnjhBean {

        private String S1;
        private String S2;
        /**
         * The type is text, so any branching on it has to match exact strings.
         */
        private String S3;
        /**
         * A string flag; testing it with equals("1") treats null, "0" and " 1" alike as not shown.
         */
        private String S4;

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
    }
}
