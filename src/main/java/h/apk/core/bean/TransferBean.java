package h.apk.core.bean;

/**
 * Reply of looking up the receiver of a transfer: S1 is the receiver's id, msg the name shown.
 */
public class TransferBean extends HttpData {

    /**
     * The receiver's id as text, passed on exactly as received.
     */
    private String S1;

    public String getS1() {
        return S1;
    }

    public void setS1(String S1) {
        this.S1 = S1;
    }
}
