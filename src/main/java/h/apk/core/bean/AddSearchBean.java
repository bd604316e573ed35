package h.apk.core.bean;

/**
 * A member found by phone number: S1 is the id to send the friend request to, S2 the name and S3
 * the avatar address.
 */
public class AddSearchBean extends HttpData {

    /**
     * These fields are named after the server keys. Gson binds by field name, so renaming a field
     * leaves it null.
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
