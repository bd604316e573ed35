package h.apk.core.bean;

/**
 * Reply of joining a group buy; S1 is the text shown to the user.
 */
public class TogetherErrorBean extends HttpData {

    /**
     * Shown as it comes; null when the reply has no S1.
     */
    private String S1;

    public String getS1() {
        return S1;
    }

    public void setS1(String S1) {
        this.S1 = S1;
    }
}
