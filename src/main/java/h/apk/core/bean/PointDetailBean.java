/*
 * Binds a flat JSON object of string values keyed S1 to S43, except S20, which is a list of small
 * objects. No field carries an annotation, so under Gson's default binding each key equals its
 * field name exactly. Keys with no matching field, such as S24 or S33 to S40, are ignored rather
 * than causing an error. Declaration order does not follow key order (S31 sits between S23 and
 * S25), which has no effect because Gson matches by name. Like the other beans here it extends
 * HttpData, and every scalar value is kept as text.
 */
package h.apk.core.bean;

import java.util.List;

public class PointDetailBean extends HttpData {

    /**
     * Every field stays null when its key is missing, so any getter can return null.
     */
    private String S1;
    private String S2;
    /**
     * Paired names such as S2 and S2B2 are separate keys with separate values. Nothing in this
     * class links one to the other or derives one from the other.
     */
    private String S2B2;
    private String S3;
    private String S3B3;
    private String S4;
    private String S4B4;
    private String S5;
    private String S5B5;
    private String S6;
    private String S6B6;
    private String S7;
    private String S7B7;
    private String S8;
    private String S9;
    private String S10;
    private String S11;
    /**
     * S11J11, S15J1 and S16J1 are also independent keys. Their suffixes follow no single pattern,
     * so each must be spelled exactly as the server sends it.
     */
    private String S11J11;
    private String S12;
    private String S13;
    private String S14;
    private String S15;
    private String S15J1;
    private String S16;
    private String S16J1;
    private String S17;
    private String S18;
    private String S19;
    private String S21;
    private String S22;
    private String S23;
    private String S31;
    private String S25;
    private String S26;
    private String S26BC1;
    private String S27;
    private String S28;
    private String S29;
    private String S30;
    private String S32;
    /**
     * Unlike its neighbours, S20 is an array key: Gson expects a JSON array of objects here, and a
     * plain string under "S20" makes parsing fail. An empty array gives an empty list; a missing
     * key leaves null.
     */
    private List<S20Bean> S20;
    private String S41;
    private String S42;
    private String S43;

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

    public String getS2B2() {
        return S2B2;
    }

    public void setS2B2(String S2B2) {
        this.S2B2 = S2B2;
    }

    public String getS3() {
        return S3;
    }

    public void setS3(String S3) {
        this.S3 = S3;
    }

    public String getS3B3() {
        return S3B3;
    }

    public void setS3B3(String S3B3) {
        this.S3B3 = S3B3;
    }

    public String getS4() {
        return S4;
    }

    public void setS4(String S4) {
        this.S4 = S4;
    }

    public String getS4B4() {
        return S4B4;
    }

    public void setS4B4(String S4B4) {
        this.S4B4 = S4B4;
    }

    public String getS5() {
        return S5;
    }

    public void setS5(String S5) {
        this.S5 = S5;
    }

    public String getS5B5() {
        return S5B5;
    }

    public void setS5B5(String S5B5) {
        this.S5B5 = S5B5;
    }

    public String getS6() {
        return S6;
    }

    public void setS6(String S6) {
        this.S6 = S6;
    }

    public String getS6B6() {
        return S6B6;
    }

    public void setS6B6(String S6B6) {
        this.S6B6 = S6B6;
    }

    public String getS7() {
        return S7;
    }

    public void setS7(String S7) {
        this.S7 = S7;
    }

    public String getS7B7() {
        return S7B7;
    }

    public void setS7B7(String S7B7) {
        this.S7B7 = S7B7;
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

    public String getS11J11() {
        return S11J11;
    }

    public void setS11J11(String S11J11) {
        this.S11J11 = S11J11;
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

    public String getS15J1() {
        return S15J1;
    }

    public void setS15J1(String S15J1) {
        this.S15J1 = S15J1;
    }

    public String getS16() {
        return S16;
    }

    public void setS16(String S16) {
        this.S16 = S16;
    }

    public String getS16J1() {
        return S16J1;
    }

    public void setS16J1(String S16J1) {
        this.S16J1 = S16J1;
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

    public String getS23() {
        return S23;
    }

    public void setS23(String S23) {
        this.S23 = S23;
    }

    public String getS31() {
        return S31;
    }

    public void setS31(String S31) {
        this.S31 = S31;
    }

    public String getS25() {
        return S25;
    }

    public void setS25(String S25) {
        this.S25 = S25;
    }

    public String getS26() {
        return S26;
    }

    public void setS26(String S26) {
        this.S26 = S26;
    }

    public String getS26BC1() {
        return S26BC1;
    }

    public void setS26BC1(String S26BC1) {
        this.S26BC1 = S26BC1;
    }

    public String getS27() {
        return S27;
    }

    public void setS27(String S27) {
        this.S27 = S27;
    }

    public String getS28() {
        return S28;
    }

    public void setS28(String S28) {
        this.S28 = S28;
    }

    public String getS29() {
        return S29;
    }

    public void setS29(String S29) {
        this.S29 = S29;
    }

    public String getS30() {
        return S30;
    }

    public void setS30(String S30) {
        this.S30 = S30;
    }

    public String getS32() {
        return S32;
    }

    public void setS32(String S32) {
        this.S32 = S32;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove elements change
     * this bean.
     */
    public List<S20Bean> getS20() {
        return S20;
    }

    /**
     * Stores the given list reference without copying it, so later changes the caller makes to
     * that list show through getS20.
     */
    public void setS20(List<S20Bean> S20) {
        this.S20 = S20;
    }

    public String getS41() {
        return S41;
    }

    public void setS41(String S41) {
        this.S41 = S41;
    }

    public String getS42() {
        return S42;
    }

    public void setS42(String S42) {
        this.S42 = S42;
    }

    /**
     * As with the other scalar keys, a JSON number here is read as its text, so 3 becomes "3".
     */
    public String getS43() {
        return S43;
    }

    public void setS43(String S43) {
        this.S43 = S43;
    }

    /**
     * Each element of S20 carries a single string under key S20JH. The class is static so Gson can
     * create it without an enclosing PointDetailBean.
     */
    public static class S20Bean {

        private String S20JH;

        public String getS20JH() {
            return S20JH;
        }

        public void setS20JH(String S20JH) {
            this.S20JH = S20JH;
        }
    }
}
