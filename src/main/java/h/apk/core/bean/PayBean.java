/*
 * Reads one string from the key "S1", and the getter returns null when that key is absent.
 */
package h.apk.core.bean;

public class PayBean extends HttpData {

    private String S1;

    public String getS1() {
        return S1;
    }

    public void setS1(String S1) {
        this.S1 = S1;
    }
}
