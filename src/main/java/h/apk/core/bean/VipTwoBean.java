package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of opening or renewing membership; on code 3 CZ is the order to pay.
 */
public class VipTwoBean extends HttpData {

    /**
     * Null when the reply has no CZ key. Read it only on code 3.
     */
    @SerializedName("CZ")
    private String cz;

    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }
}
