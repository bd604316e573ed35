/*
 * Receives callbacks from the WeChat open SDK: onCreate passes the launching intent to the SDK,
 * which calls onResp with the outcome. onResp turns the error code into a toast message. For a
 * successful auth response it also exchanges the returned code for a token over HTTP. The parsed
 * WxLoginBean is posted on the "openid" LiveEventBus channel for any observer of that key.
 */
package h.apk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import h.apk.core.bean.WxLoginBean;

import rxhttp.wrapper.param.RxHttp;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // handleIntent reads the SDK extras from the intent and calls back onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        String result;
        // Every branch finishes the activity and sets a message; the toast prints the numeric code
        // and then that message, so ERR_OK (0) shows "0登录成功".
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                result = "用户拒绝授权";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                result = "用户取消";
                break;
            case BaseResp.ErrCode.ERR_OK:
                // type 1 is an auth response carrying the login code
                if (resp.getType() == 1) {
                    String code = ((SendAuth.Resp) resp).code;
                    // The token result is not returned here; it reaches the app only through the
                    // event bus.
                    getAccessToken(code);
                }
                finish();
                result = "登录成功";
                break;
            default:
                finish();
                result = "失败";
                break;
        }
        finish();
        ToastUtils.show(resp.errCode + result);
    }

    /**
     * On success the JSON body is parsed by Gson into WxLoginBean and posted; failures are only
     * logged, so nothing is posted.
     */
    private void getAccessToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        RxHttp.get(url)
                .asString()
                .subscribe(s -> {
                    WxLoginBean wxLoginBean = new Gson().fromJson(s, WxLoginBean.class);

                    LiveEventBus
                            .get("openid", WxLoginBean.class)
                            .post(wxLoginBean);
                }, throwable -> Logger.e(throwable.toString()));
    }

    /**
     * Requests the profile for a token and openid and only logs the raw response body.
     */
    private void getUserMesg(String accessToken, String openid) {

        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
        RxHttp.get(url)
                .asString()
                .subscribe(s -> {
                    Logger.e(s);

                });
    }


}
