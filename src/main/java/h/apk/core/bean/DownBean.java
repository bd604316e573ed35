package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The current app version: "BB" its version name, "DZ" its download address, "XX" 0 when the update
 * is forced, SDxz the download page address opened in the browser.
 */
public class DownBean extends HttpData {

    /**
     * SDxz has no annotation, so its key is "SDxz" with exactly this case.
     */
    private String SDxz;
    @SerializedName("BB")
    private String bb;
    @SerializedName("DZ")
    private String dz;
    /**
     * A missing "XX" leaves xx at 0, the same value that marks a forced update.
     */
    @SerializedName("XX")
    private int xx;

    public String getSDxz() {
        return SDxz;
    }

    public void setSDxz(String SDxz) {
        this.SDxz = SDxz;
    }

    public String getBb() {
        return bb;
    }

    public void setBb(String bb) {
        this.bb = bb;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public int getXx() {
        return xx;
    }

    public void setXx(int xx) {
        this.xx = xx;
    }
}
