package h.apk.core.bean;

/**
 * Reply of "new order" on a customer: S1 is the new order's id, opened next in the order detail.
 */
public class AddOrderBean extends HttpData {

    /**
     * Named after the server key; renaming it unbinds it from the reply.
     */
    private String S1;

    public String getS1() {
        return S1;
    }

    public void setS1(String S1) {
        this.S1 = S1;
    }
}
