/*
 * Binds a response with string keys S1 to S25 and a two-level list under "AFLJH". Each element
 * holds the strings DFJH0 and DFJH1 plus its own list under "AFXFL", whose elements hold ten
 * strings, JSXFL1 to JSXFL10. Gson fills the whole tree in one parse, matching unannotated fields
 * by exact name and the two list fields through their annotations. There is no S20 field, so a key
 * S20 in the response is ignored rather than failing. Values stay as text, and no field is derived
 * from another.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostProductBean extends HttpData {

    /**
     * Every string field is null when its key is absent. A JSON number here is kept as its text,
     * so 5 arrives as "5".
     */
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
    private String S21;
    private String S22;
    private String S23;
    private String S24;
    private String S25;
    /**
     * The annotation ties this field to the upper-case key, so the Java name can change without
     * affecting parsing. A missing key leaves null; an empty array gives an empty list.
     */
    @SerializedName("AFLJH")
    private List<AfljhBean> afljh;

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

    /**
     * Returns the stored list itself, so callers sharing it see each other's edits.
     */
    public List<AfljhBean> getAfljh() {
        return afljh;
    }

    /**
     * Stores the caller's list reference unchanged; passing null drops the whole nested tree.
     */
    public void setAfljh(List<AfljhBean> afljh) {
        this.afljh = afljh;
    }

    /**
     * Each element gets its own AFXFL list, and elements are independent, so one may have null
     * there while another has entries.
     */
    public static class AfljhBean {

        private String DFJH0;
        private String DFJH1;
        /**
         * Annotated like the outer list, so the JSON key is "AFXFL". An object or string sent in
         * place of an array makes parsing fail.
         */
        @SerializedName("AFXFL")
        private List<AfxflBean> afxfl;

        public String getDFJH0() {
            return DFJH0;
        }

        public void setDFJH0(String DFJH0) {
            this.DFJH0 = DFJH0;
        }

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
         * Innermost level. It is static so Gson can build it without an enclosing AfljhBean
         * instance, and its ten fields bind to keys spelled exactly as the field names.
         */
        public static class AfxflBean {

            private String JSXFL1;
            private String JSXFL2;
            private String JSXFL3;
            private String JSXFL4;
            private String JSXFL5;
            private String JSXFL6;
            private String JSXFL7;
            private String JSXFL8;
            private String JSXFL9;
            /**
             * As with every scalar in this tree, missing keys leave nulls here, so a row may carry
             * only some of the ten values.
             */
            private String JSXFL10;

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

            public String getJSXFL3() {
                return JSXFL3;
            }

            public void setJSXFL3(String JSXFL3) {
                this.JSXFL3 = JSXFL3;
            }

            public String getJSXFL4() {
                return JSXFL4;
            }

            public void setJSXFL4(String JSXFL4) {
                this.JSXFL4 = JSXFL4;
            }

            public String getJSXFL5() {
                return JSXFL5;
            }

            public void setJSXFL5(String JSXFL5) {
                this.JSXFL5 = JSXFL5;
            }

            public String getJSXFL6() {
                return JSXFL6;
            }

            public void setJSXFL6(String JSXFL6) {
                this.JSXFL6 = JSXFL6;
            }

            public String getJSXFL7() {
                return JSXFL7;
            }

            public void setJSXFL7(String JSXFL7) {
                this.JSXFL7 = JSXFL7;
            }

            public String getJSXFL8() {
                return JSXFL8;
            }

            public void setJSXFL8(String JSXFL8) {
                this.JSXFL8 = JSXFL8;
            }

            public String getJSXFL9() {
                return JSXFL9;
            }

            public void setJSXFL9(String JSXFL9) {
                this.JSXFL9 = JSXFL9;
            }

            /**
             * Getters and setters at this level neither copy nor validate, so a setter accepts
             * null and empty strings alike.
             */
            public String getJSXFL10() {
                return JSXFL10;
            }

            public void setJSXFL10(String JSXFL10) {
                this.JSXFL10 = JSXFL10;
            }
        }
    }
}
