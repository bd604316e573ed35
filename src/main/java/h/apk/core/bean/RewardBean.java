package h.apk.core.bean;

/**
 * Reply of a lucky draw request: code 1 lets the draw run and Prize is the index of the prize it
 * lands on, otherwise Explain says why not.
 */
public class RewardBean extends HttpData {

    /**
     * Prize is a primitive int, so a missing key leaves 0. That cannot be told apart from a real
     * index 0, so read it only when the code is 1.
     */
    private int Prize;
    private String Explain;

    public int getPrize() {
        return Prize;
    }

    public void setPrize(int Prize) {
        this.Prize = Prize;
    }

    public String getExplain() {
        return Explain;
    }

    public void setExplain(String Explain) {
        this.Explain = Explain;
    }
}
