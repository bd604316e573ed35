package h.apk.core.bean;

/**
 * Names and avatars of both sides of a chat: S2 and S3 for the peer, S5 and S6 for the current
 * user; S5 is also the screen title.
 */
public class InfoBean extends HttpData {

    /**
     * There is no S1 or S4 field, so those keys are dropped if sent. Any field whose key is absent
     * stays null, including the title S5.
     */
    private String S2;
    private String S3;
    private String S5;
    private String S6;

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
}
