/*
 * Carries five string values read under the keys FeedingA to FeedingE. PandaBean declares fields
 * with the same five names, so under default Gson naming one JSON object fills matching values in
 * either class. An absent key makes its getter return null.
 */
package h.apk.core.bean;

public class PandaAdBean extends HttpData {

    private String FeedingA;
    private String FeedingB;
    private String FeedingC;
    private String FeedingD;
    private String FeedingE;

    public String getFeedingA() {
        return FeedingA;
    }

    public void setFeedingA(String FeedingA) {
        this.FeedingA = FeedingA;
    }

    public String getFeedingB() {
        return FeedingB;
    }

    public void setFeedingB(String FeedingB) {
        this.FeedingB = FeedingB;
    }

    public String getFeedingC() {
        return FeedingC;
    }

    public void setFeedingC(String FeedingC) {
        this.FeedingC = FeedingC;
    }

    public String getFeedingD() {
        return FeedingD;
    }

    public void setFeedingD(String FeedingD) {
        this.FeedingD = FeedingD;
    }

    public String getFeedingE() {
        return FeedingE;
    }

    public void setFeedingE(String FeedingE) {
        this.FeedingE = FeedingE;
    }
}
