package h.apk.core.bean;

/**
 * Reply of a lucky draw request: code 1 lets the draw run, otherwise Explain says why not.
 */
public class RewardBean extends HttpData {

    private String Explain;

    public String getExplain() {
        return Explain;
    }

    public void setExplain(String Explain) {
        this.Explain = Explain;
    }
}
