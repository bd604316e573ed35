/*
 * Holds one JSON response as plain strings plus a nested list, which Gson fills by reflection and
 * callers read through getters. Nothing here parses, checks or converts values: each getter hands
 * back exactly what the last deserialization or setter stored. A key absent from the JSON leaves
 * its field null. The class extends HttpData, so one Gson pass also fills whatever fields that
 * superclass declares.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, which Gson can use to create instances; adding a
 * constructor with parameters and no no-argument one would make Gson allocate instances without
 * running any constructor.
 */
public class ShopSettingBean extends HttpData{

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
    private String S23;
    private String S24;
    private String S25;
    private String S26;
    private String S27;
    private String S28;
    private String S29;
    private String S30;
    private String S31;
    private String S32;
    /**
     * The numbering skips S33, so an "S33" key in the response has no field here and Gson drops it
     * without error.
     */
    private String S34;
    private String S35;
    private String S36;
    private String S37;
    /**
     * The annotation binds the uppercase key "JH" to the lowercase field; renaming the field is
     * harmless, but changing the string breaks the mapping and leaves jh null.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    /**
     * Each getter returns the field as stored, so a caller sees null for any key the JSON left out
     * and must check before calling methods on it.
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

    public String getS23() {
        return S23;
    }

    public void setS23(String S23) {
        this.S23 = S23;
    }

    public String getS24() {
        return S24;
    }

    public void setS24(String S24) {
        this.S24 = S24;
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

    public String getS31() {
        return S31;
    }

    public void setS31(String S31) {
        this.S31 = S31;
    }

    public String getS32() {
        return S32;
    }

    public void setS32(String S32) {
        this.S32 = S32;
    }

    public String getS34() {
        return S34;
    }

    public void setS34(String S34) {
        this.S34 = S34;
    }

    public String getS35() {
        return S35;
    }

    public void setS35(String S35) {
        this.S35 = S35;
    }

    public String getS36() {
        return S36;
    }

    public void setS36(String S36) {
        this.S36 = S36;
    }

    public String getS37() {
        return S37;
    }

    public void setS37(String S37) {
        this.S37 = S37;
    }

    /**
     * Returns the list object itself, not a copy, so adding or removing entries through it changes
     * this bean; it is null when "JH" was absent or JSON null, and empty for a JSON [].
     */
    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * A separate nested type from the JhBean classes in StringingBean and TogetherBean despite the
     * same simple name, so imports must name the outer class; its two fields bind to the keys
     * "JHXXS2" and "JHXXS3".
     */
    public static class JhBean {
        private String JHXXS2;
        private String JHXXS3;

        public String getJHXXS2() {
            return JHXXS2;
        }

        public void setJHXXS2(String JHXXS2) {
            this.JHXXS2 = JHXXS2;
        }

        public String getJHXXS3() {
            return JHXXS3;
        }

        public void setJHXXS3(String JHXXS3) {
            this.JHXXS3 = JHXXS3;
        }
    }
}
