/*
 * Holds the wallet data as Gson reads it: a set of SM strings matched by field name, and a list of
 * three-string records under the lower-case key "body". Callers read the texts for the screen and
 * dialog, test SM7 against "0" themselves, and iterate the records.
 */
package h.apk.core.bean;

import java.util.List;

/**
 * Wallet texts (SM1 to SM4 for the withdraw dialog, SM8 to SM11 for the screen, SM7 "0" or not) and
 * the records "body".
 */
public class WithBean extends HttpData {

    private String SM1;
    private String SM2;
    private String SM3;
    private String SM4;
    /**
     * A flag kept as text; only the exact string "0" equals "0", so null from a missing key falls
     * into the other case.
     */
    private String SM7;
    private String SM8;
    private String SM9;
    private String SM10;
    private String SM11;
    /**
     * No annotation is needed because the key is already "body"; the list is null, not empty, when
     * absent.
     */
    private List<BodyBean> body;

    public String getSM1() {
        return SM1;
    }

    public void setSM1(String SM1) {
        this.SM1 = SM1;
    }

    public String getSM2() {
        return SM2;
    }

    public void setSM2(String SM2) {
        this.SM2 = SM2;
    }

    public String getSM3() {
        return SM3;
    }

    public void setSM3(String SM3) {
        this.SM3 = SM3;
    }

    public String getSM4() {
        return SM4;
    }

    public void setSM4(String SM4) {
        this.SM4 = SM4;
    }

    public String getSM7() {
        return SM7;
    }

    public void setSM7(String SM7) {
        this.SM7 = SM7;
    }

    public String getSM8() {
        return SM8;
    }

    public void setSM8(String SM8) {
        this.SM8 = SM8;
    }

    public String getSM9() {
        return SM9;
    }

    public void setSM9(String SM9) {
        this.SM9 = SM9;
    }

    public String getSM10() {
        return SM10;
    }

    public void setSM10(String SM10) {
        this.SM10 = SM10;
    }

    public String getSM11() {
        return SM11;
    }

    public void setSM11(String SM11) {
        this.SM11 = SM11;
    }

    /**
     * Returns the list itself, so sorting or clearing it changes what this bean holds.
     */
    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One record of three texts, S1 to S3.
     */
    public static class BodyBean {

        /**
         * All three record values stay strings, so any amount among them must be parsed before
         * arithmetic.
         */
        private String S1;
        private String S2;
        private String S3;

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
    }
}
