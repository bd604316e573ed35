package h.apk.core.bean;

/**
 * Reply of WeChat's OAuth token request; openid identifies the user.
 */
public class WxLoginBean extends HttpData {

    /**
     * Null when the reply carries no openid key, as in an error reply.
     */
    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
