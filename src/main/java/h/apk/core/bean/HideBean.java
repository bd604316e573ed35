package h.apk.core.bean;

/**
 * Start-up switch read by the splash screen and stored under the "hide" preference.
 */
public class HideBean extends HttpData {

    /**
     * An int, not a String: the value is saved with Preferences.setValue and read back with an int
     * default (getValue("hide", 9)), and the screens compare it with 0. Gson reads a quoted number
     * such as "0" into it as well.
     */
    private int S1;

    /**
     * A reply without "S1" also leaves this at 0, the same as a sent 0. It does not fall back to
     * the preference default of 9.
     */
    public int getS1() {
        return S1;
    }

    public void setS1(int S1) {
        this.S1 = S1;
    }
}
