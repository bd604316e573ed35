package h.apk.core.bean;

/**
 * Texts of the new customer form: coupon name S1, amount S2, time S3, button label S4.
 */
public class CreateCustomerBean extends HttpData {

    /**
     * Each text is null when its key is absent. S3 is a time held as text, and no date parsing
     * happens here.
     */
    private String S1;
    private String S2;
    private String S3;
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
