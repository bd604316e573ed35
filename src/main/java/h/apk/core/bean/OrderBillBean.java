/*
 * Holds one server reply as flat string fields plus five lists of small nested records, and Gson
 * annotations tie the lists to upper-case JSON keys. Under Gson's default naming, each unannotated
 * field takes its key from the field name exactly as spelled, so S1 through S21 match keys with
 * that exact case. Any key missing from the reply leaves its field null, and that includes the
 * lists, so callers must null-check each getter result before use. No value is derived or checked
 * here: every method either returns one field or replaces it.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderBillBean extends HttpData {

    /**
     * S21 is declared ahead of S1, but Gson matches JSON keys by name and not by position, so this
     * order does not change what gets parsed. A JSON number or boolean under a String field is
     * read as its text, while an object or array there makes parsing fail.
     */
    private String S21;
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
    /**
     * The annotation, not the field name, decides the key: the field can be renamed freely, but
     * changing "SPDL" breaks the match and leaves the list null. Each element of the JSON array
     * becomes one SpdlBean, and an empty array gives an empty list rather than null.
     */
    @SerializedName("SPDL")
    private List<SpdlBean> spdl;
    /**
     * Filled only from the upper-case key "KEL". A key spelled "kel" would not match it.
     */
    @SerializedName("KEL")
    private List<KelBean> kel;
    /**
     * Filled only from the key "KEHU". Each array element becomes one KehuBean with its own pair
     * of strings.
     */
    @SerializedName("KEHU")
    private List<KehuBean> kehu;
    /**
     * Filled only from the key "SPL".
     */
    @SerializedName("SPL")
    private List<SplBean> spl;
    /**
     * Filled only from the key "SPIN".
     */
    @SerializedName("SPIN")
    private List<SpinBean> spin;

    public String getS21() {
        return S21;
    }

    public void setS21(String S21) {
        this.S21 = S21;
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

    /**
     * Returns the bean's own list reference, so adding or removing elements through the result
     * changes this bean. It is null when the reply had no "SPDL" key.
     */
    public List<SpdlBean> getSpdl() {
        return spdl;
    }

    /**
     * Stores the caller's reference as is, so later changes the caller makes to that list show
     * through getSpdl.
     */
    public void setSpdl(List<SpdlBean> spdl) {
        this.spdl = spdl;
    }

    /**
     * Returns the live list, or null when "KEL" was absent.
     */
    public List<KelBean> getKel() {
        return kel;
    }

    public void setKel(List<KelBean> kel) {
        this.kel = kel;
    }

    /**
     * Returns the live list, or null when "KEHU" was absent.
     */
    public List<KehuBean> getKehu() {
        return kehu;
    }

    public void setKehu(List<KehuBean> kehu) {
        this.kehu = kehu;
    }

    /**
     * Returns the live list, or null when "SPL" was absent.
     */
    public List<SplBean> getSpl() {
        return spl;
    }

    public void setSpl(List<SplBean> spl) {
        this.spl = spl;
    }

    /**
     * Returns the live list, or null when "SPIN" was absent.
     */
    public List<SpinBean> getSpin() {
        return spin;
    }

    public void setSpin(List<SpinBean> spin) {
        this.spin = spin;
    }

    /**
     * One element of the "SPDL" array. The class is static, so Gson can create it with no
     * enclosing OrderBillBean. Its four fields carry no annotation, so their keys are SPDLJH1 to
     * SPDLJH4 exactly as spelled.
     */
    public static class SpdlBean {

        private String SPDLJH1;
        private String SPDLJH2;
        private String SPDLJH3;
        private String SPDLJH4;

        public String getSPDLJH1() {
            return SPDLJH1;
        }

        public void setSPDLJH1(String SPDLJH1) {
            this.SPDLJH1 = SPDLJH1;
        }

        public String getSPDLJH2() {
            return SPDLJH2;
        }

        public void setSPDLJH2(String SPDLJH2) {
            this.SPDLJH2 = SPDLJH2;
        }

        public String getSPDLJH3() {
            return SPDLJH3;
        }

        public void setSPDLJH3(String SPDLJH3) {
            this.SPDLJH3 = SPDLJH3;
        }

        public String getSPDLJH4() {
            return SPDLJH4;
        }

        public void setSPDLJH4(String SPDLJH4) {
            this.SPDLJH4 = SPDLJH4;
        }
    }

    /**
     * One element of the "KEL" array. Its only field reads the key "KELJH" through its annotation,
     * so a key written "keljh" would leave it null.
     */
    public static class KelBean {

        @SerializedName("KELJH")
        private String keljh;

        public String getKeljh() {
            return keljh;
        }

        public void setKeljh(String keljh) {
            this.keljh = keljh;
        }
    }

    /**
     * One element of the "KEHU" array, with keys "KEHUJH" and "KEHUJHID". Either field can be null
     * on its own when its key is missing from that element.
     */
    public static class KehuBean {

        @SerializedName("KEHUJH")
        private String kehujh;
        @SerializedName("KEHUJHID")
        private String kehujhid;

        public String getKehujh() {
            return kehujh;
        }

        public void setKehujh(String kehujh) {
            this.kehujh = kehujh;
        }

        public String getKehujhid() {
            return kehujhid;
        }

        public void setKehujhid(String kehujhid) {
            this.kehujhid = kehujhid;
        }
    }

    /**
     * One element of the "SPL" array. SPLJH1 and SPLJH2 are matched by their field names.
     */
    public static class SplBean {

        private String SPLJH1;
        private String SPLJH2;

        public String getSPLJH1() {
            return SPLJH1;
        }

        public void setSPLJH1(String SPLJH1) {
            this.SPLJH1 = SPLJH1;
        }

        public String getSPLJH2() {
            return SPLJH2;
        }

        public void setSPLJH2(String SPLJH2) {
            this.SPLJH2 = SPLJH2;
        }
    }

    /**
     * One element of the "SPIN" array. SPIN1 and SPIN2 are matched by their field names.
     */
    public static class SpinBean {

        private String SPIN1;
        private String SPIN2;

        public String getSPIN1() {
            return SPIN1;
        }

        public void setSPIN1(String SPIN1) {
            this.SPIN1 = SPIN1;
        }

        public String getSPIN2() {
            return SPIN2;
        }

        public void setSPIN2(String SPIN2) {
            this.SPIN2 = SPIN2;
        }
    }
}
