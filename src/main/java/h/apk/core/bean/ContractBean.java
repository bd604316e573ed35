package h.apk.core.bean;

/**
 * The region contract text in S1.
 */
public class ContractBean extends HttpData {

    /**
     * Null when "S1" is absent. The contract text is stored as given.
     */
    private String S1;

    public String getS1() {
        return S1;
    }

    public void setS1(String S1) {
        this.S1 = S1;
    }
}
