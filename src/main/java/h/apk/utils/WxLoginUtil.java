package h.apk.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sign-in with WeChat: {@link #initWx(Context)} registers the app with WeChat's SDK, then
 * {@link #loginWx()} asks WeChat for a login code, which WeChat hands to
 * {@link h.apk.wxapi.WXEntryActivity}.
 */
public final class WxLoginUtil {

    /** The app's WeChat app id, the same placeholder as in WXEntryActivity. */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Null until initWx runs, so loginWx before it throws a NullPointerException.
     */
    private static IWXAPI sApi;

    private WxLoginUtil() {
    }

    public static void initWx(Context context) {
        // The application context keeps this static field from holding on to an activity.
        sApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        sApi.registerApp(APP_ID);
    }

    /** Opens WeChat's sign-in; needs {@link #initWx(Context)} first. */
    public static void loginWx() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // WeChat echoes the state back with the code, so the reply can be matched to this request.
        sApi.sendReq(req);
    }
}
