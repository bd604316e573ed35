/*
 * Holds one shop product for editing: plain string fields for its texts and switches, and three
 * lists bound by @SerializedName to the keys "JHZT", "JHXIIX" and "AFLJH". The categories nest two
 * levels, with each first-level entry holding its second-level list under "AFXFL". Every getter
 * returns the stored object itself, so a change made through a returned list or element shows up
 * in this bean.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A shop product for editing: its texts, the main images "JHZT", the detail images "JHXIIX" and the
 * categories "AFLJH". S22 and S25 are "0" or "1" switches; S27 the category id.
 */
public class ShopDetailBean extends HttpData {

    private String S1;
    private String S3;
    private String S4;
    private String S5;
    private String S8;
    private String S9;
    private String S10;
    private String S11;
    private String S12;
    private String S13;
    private String S14;
    private String S16;
    private String S17;
    private String S19;
    private String S21;
    /**
     * A separate key from S21, with its own getter and setter; setting one leaves the other
     * unchanged.
     */
    private String S21S;
    /**
     * Switch as text, "0" or "1"; compare it with equals, since a null or any other value matches
     * neither.
     */
    private String S22;
    /**
     * Second "0" or "1" switch, independent of S22.
     */
    private String S25;
    private String S26;
    /**
     * Category id as text; this class does not check it against the categories in afljh.
     */
    private String S27;
    private String S28;
    /**
     * Main images; each element's address can be replaced in place through its setter.
     */
    @SerializedName("JHZT")
    private List<JhztBean> jhzt;
    /**
     * Detail images; elements built on the device carry only JHXIIXS, so their JHXIIXS2 is null
     * and they have no delete id.
     */
    @SerializedName("JHXIIX")
    private List<JhxiixBean> jhxiix;
    /**
     * Category tree for the picker; each entry nests its own second-level list.
     */
    @SerializedName("AFLJH")
    private List<AfljhBean> afljh;

    public String getS1() {
        return S1;
    }

    public void setS1(String S1) {
        this.S1 = S1;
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

    public String getS21S() {
        return S21S;
    }

    public void setS21S(String S21S) {
        this.S21S = S21S;
    }

    public String getS22() {
        return S22;
    }

    public void setS22(String S22) {
        this.S22 = S22;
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

    public List<JhztBean> getJhzt() {
        return jhzt;
    }

    public void setJhzt(List<JhztBean> jhzt) {
        this.jhzt = jhzt;
    }

    public List<JhxiixBean> getJhxiix() {
        return jhxiix;
    }

    public void setJhxiix(List<JhxiixBean> jhxiix) {
        this.jhxiix = jhxiix;
    }

    public List<AfljhBean> getAfljh() {
        return afljh;
    }

    public void setAfljh(List<AfljhBean> afljh) {
        this.afljh = afljh;
    }

    /**
     * One main image; the screen replaces its address when the user picks another one.
     */
    public static class JhztBean {

        private String JHZTCA1;

        public String getJHZTCA1() {
            return JHZTCA1;
        }

        /**
         * Replacing the address changes this element inside jhzt directly, as the list holds the
         * element itself.
         */
        public void setJHZTCA1(String JHZTCA1) {
            this.JHZTCA1 = JHZTCA1;
        }
    }

    /**
     * One detail image: JHXIIXS2 is the id sent to delete it. An image the user adds is built by
     * the code with only JHXIIXS, its address.
     */
    public static class JhxiixBean {

        /**
         * The annotation binds the key "JHXIIXS" whatever the field is called.
         */
        @SerializedName("JHXIIXS")
        private String jhxiixs;
        /**
         * Delete id; it is null on an image built on the device, so a delete step can tell the two
         * kinds apart by it.
         */
        private String JHXIIXS2;

        public String getJhxiixs() {
            return jhxiixs;
        }

        public void setJhxiixs(String jhxiixs) {
            this.jhxiixs = jhxiixs;
        }

        public String getJHXIIXS2() {
            return JHXIIXS2;
        }

        public void setJHXIIXS2(String JHXIIXS2) {
            this.JHXIIXS2 = JHXIIXS2;
        }
    }

    /**
     * A first-level category: DFJH1 its name, "AFXFL" its second level.
     */
    public static class AfljhBean {

        /**
         * First-level name only; this level carries no id of its own.
         */
        private String DFJH1;
        /**
         * Binds "AFXFL"; if it is null or empty, the first-level entry has nothing to choose under
         * it.
         */
        @SerializedName("AFXFL")
        private List<AfxflBean> afxfl;

        public String getDFJH1() {
            return DFJH1;
        }

        public void setDFJH1(String DFJH1) {
            this.DFJH1 = DFJH1;
        }

        public List<AfxflBean> getAfxfl() {
            return afxfl;
        }

        public void setAfxfl(List<AfxflBean> afxfl) {
            this.afxfl = afxfl;
        }

        /**
         * A second-level category: JSXFL1 its id, JSXFL2 its name.
         */
        public static class AfxflBean {

            /**
             * Second-level id; JSXFL2 beside it is only the label shown.
             */
            private String JSXFL1;
            private String JSXFL2;

            public String getJSXFL1() {
                return JSXFL1;
            }

            public void setJSXFL1(String JSXFL1) {
                this.JSXFL1 = JSXFL1;
            }

            public String getJSXFL2() {
                return JSXFL2;
            }

            public void setJSXFL2(String JSXFL2) {
                this.JSXFL2 = JSXFL2;
            }
        }
    }
}
