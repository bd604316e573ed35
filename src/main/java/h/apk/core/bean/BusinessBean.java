package h.apk.core.bean;

/**
 * Head of a shop order being made: title S0, texts S1 and S3, S5 and S6 kept for the order, S7 the
 * amount.
 */
public class BusinessBean extends HttpData {

    /**
     * Each field name is its JSON key, so renaming one leaves it null. Keys with no field here,
     * such as S2 or S4, are dropped when parsed.
     */
    private String S0;
    private String S1;
    private String S3;
    private String S5;
    private String S6;
    /**
     * The amount stays text. No number is parsed here, so a malformed amount does not fail the
     * parse.
     */
    private String S7;

    public String getS0() {
        return S0;
    }

    public void setS0(String S0) {
        this.S0 = S0;
    }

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
}
