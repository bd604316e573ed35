package h.apk.core.bean;

/**
 * Ad task progress after a rewarded video closes. Complete is the count done as text (the caller
 * parses it); TheSum is the number of tasks the day offers.
 */
public class Adbean extends HttpData {

    /**
     * The fields keep the server's capitalised keys because Gson binds by field name.
     */
    private String Complete;
    private int TheSum;

    public String getComplete() {
        return Complete;
    }

    public void setComplete(String Complete) {
        this.Complete = Complete;
    }

    public int getTheSum() {
        return TheSum;
    }

    public void setTheSum(int TheSum) {
        this.TheSum = TheSum;
    }
}
