/*
 * Maps the match-making list reply: a top-level S1 and, through the SerializedName annotation, the
 * JSON key "JH" bound to the list field jh, with code and msg from HttpData. Each JhBean is one
 * profile whose keys bind to the String fields of the same spelling, so a key with no matching
 * field is dropped during parsing.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Match-making list reply: S1 is the screen title and "JH" one page of profiles.
 */
public class MarryBean extends HttpData {

    /**
     * A top-level key; the S1 inside each JhBean is a different key at another depth and holds a
     * different value.
     */
    private String S1;
    /**
     * The annotation, not the field name, fixes the key: Gson reads "JH" into jh, so the field may
     * be renamed freely, but the annotation's string must match the server's key exactly.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    public String getS1() {
        return S1;
    }

    public void setS1(String S1) {
        this.S1 = S1;
    }

    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * One profile: S1 its id, passed to the detail screen; the others the texts and images of its
     * row.
     */
    public static class JhBean {

        private String S1;
        private String S2;
        private String S3;
        private String S4;
        private String S5;
        private String S6;
        private String S7;
        private String S8;
        private String S9;
        /**
         * The profile has no S10 field, so Gson ignores an S10 key if the server sends one.
         */
        private String S11;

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

        public String getS11() {
            return S11;
        }

        public void setS11(String S11) {
            this.S11 = S11;
        }
    }
}
