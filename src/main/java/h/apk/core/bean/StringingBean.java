/*
 * Models a JSON response of scattered string fields plus eight lists of nested records, all filled
 * by Gson in one pass. The getters and setters store and return values unchanged. Apart from
 * JhBean, each nested type holds a single string, while JhBean carries seven strings and a further
 * nested list. The class extends HttpData, so that superclass's fields are read from the same JSON
 * object.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StringingBean extends HttpData{

    /**
     * Only S1, S8 to S22 and S30 to S34 exist; keys such as "S2" or "S25" in the JSON have no
     * field here, so Gson skips them silently.
     */
    private String S1;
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
    private String S30;
    private String S31;
    private String S32;
    private String S33;
    private String S34;
    /**
     * Each list maps one uppercase key to a lowercase field; any key missing from the response
     * leaves its list null, so each list getter below can return null independently of the others.
     */
    @SerializedName("JH")
    private List<JhBean> jh;
    @SerializedName("JHSM")
    private List<JhsmBean> jhsm;
    @SerializedName("LL")
    private List<LlBean> ll;
    @SerializedName("XB")
    private List<XbBean> xb;
    @SerializedName("SG")
    private List<SgBean> sg;
    @SerializedName("XL")
    private List<XlBean> xl;
    @SerializedName("YX")
    private List<YxBean> yx;
    @SerializedName("GZ")
    private List<GzBean> gz;

    /**
     * Like every accessor here, this only returns or replaces the field; nothing checks format or
     * emptiness, so an empty string from the JSON passes through as is.
     */
    public String getS1() {
        return S1;
    }

    public void setS1(String S1) {
        this.S1 = S1;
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

    public String getS33() {
        return S33;
    }

    public void setS33(String S33) {
        this.S33 = S33;
    }

    public String getS34() {
        return S34;
    }

    public void setS34(String S34) {
        this.S34 = S34;
    }

    /**
     * Returns the stored list, not a copy; the same holds for every list getter in this class.
     */
    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    public List<JhsmBean> getJhsm() {
        return jhsm;
    }

    public void setJhsm(List<JhsmBean> jhsm) {
        this.jhsm = jhsm;
    }

    public List<LlBean> getLl() {
        return ll;
    }

    public void setLl(List<LlBean> ll) {
        this.ll = ll;
    }

    public List<XbBean> getXb() {
        return xb;
    }

    public void setXb(List<XbBean> xb) {
        this.xb = xb;
    }

    public List<SgBean> getSg() {
        return sg;
    }

    public void setSg(List<SgBean> sg) {
        this.sg = sg;
    }

    public List<XlBean> getXl() {
        return xl;
    }

    public void setXl(List<XlBean> xl) {
        this.xl = xl;
    }

    public List<YxBean> getYx() {
        return yx;
    }

    public void setYx(List<YxBean> yx) {
        this.yx = yx;
    }

    public List<GzBean> getGz() {
        return gz;
    }

    public void setGz(List<GzBean> gz) {
        this.gz = gz;
    }

    /**
     * Distinct from the JhBean nested in ShopSettingBean and TogetherBean, so code must refer to
     * it as StringingBean.JhBean; its S1 to S7 keys are matched within each list element,
     * separately from the outer S fields.
     */
    public static class JhBean {

        private String S1;
        private String S2;
        private String S3;
        private String S4;
        private String S5;
        private String S6;
        private String S7;
        /**
         * The one doubly nested list: each element of "JH" may itself contain a "JHXC" array,
         * which Gson turns into JhxcBean objects, or leaves null when that element lacks the key.
         */
        @SerializedName("JHXC")
        private List<JhxcBean> jhxc;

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

        public List<JhxcBean> getJhxc() {
            return jhxc;
        }

        public void setJhxc(List<JhxcBean> jhxc) {
            this.jhxc = jhxc;
        }

        /**
         * Nested two levels deep and static at both levels, so Gson builds it without any
         * enclosing instance; its single key is "SY1".
         */
        public static class JhxcBean {

            private String SY1;

            public String getSY1() {
                return SY1;
            }

            public void setSY1(String SY1) {
                this.SY1 = SY1;
            }
        }
    }

    /**
     * Unlike the wrappers below, its field has no annotation, so the element key must be exactly
     * "SMD1".
     */
    public static class JhsmBean {

        private String SMD1;

        public String getSMD1() {
            return SMD1;
        }

        public void setSMD1(String SMD1) {
            this.SMD1 = SMD1;
        }
    }

    /**
     * Each of these wrapper types turns an array of objects like [{"LX":"a"},{"LX":"b"}] into a
     * list of two beans holding "a" and "b"; an element without the key yields a bean whose value
     * is null.
     */
    public static class LlBean {

        @SerializedName("LX")
        private String lx;

        public String getLx() {
            return lx;
        }

        public void setLx(String lx) {
            this.lx = lx;
        }
    }

    public static class XbBean {

        /**
         * The annotated name, not the field name, decides the key: Gson reads "XX" here and would
         * ignore an "xx" key.
         */
        @SerializedName("XX")
        private String xx;

        public String getXx() {
            return xx;
        }

        public void setXx(String xx) {
            this.xx = xx;
        }
    }

    public static class SgBean {

        @SerializedName("SGX")
        private String sgx;

        public String getSgx() {
            return sgx;
        }

        public void setSgx(String sgx) {
            this.sgx = sgx;
        }
    }

    public static class XlBean {

        @SerializedName("XLX")
        private String xlx;

        public String getXlx() {
            return xlx;
        }

        public void setXlx(String xlx) {
            this.xlx = xlx;
        }
    }

    public static class YxBean {

        @SerializedName("YXX")
        private String yxx;

        public String getYxx() {
            return yxx;
        }

        public void setYxx(String yxx) {
            this.yxx = yxx;
        }
    }

    /**
     * Last wrapper; "GZA" maps to gza, and changing the annotation string silently drops the value
     * rather than failing.
     */
    public static class GzBean {

        @SerializedName("GZA")
        private String gza;

        public String getGza() {
            return gza;
        }

        public void setGza(String gza) {
            this.gza = gza;
        }
    }
}
