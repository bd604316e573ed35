package h.apk.core.bean;

/**
 * The start notice: with code 1 the app shows title S1 and message S2 and closes on confirm.
 */
public class DialogBean extends HttpData {

    /**
     * Either text is null when its key is absent.
     */
    private String S1;
    private String S2;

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
}
