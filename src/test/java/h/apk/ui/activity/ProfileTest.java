/*
 * Drives the profile editor, VIP purchase, identity verification, the WeChat entry activities and
 * the message tab, asserting on shown text and on the parameters each request carries. Replies are
 * queued on `server` before a screen starts. Shared dialogs are driven by region and input,
 * activity results are delivered through Robolectric shadows, and SDK responses reach
 * WXEntryActivity through the WeChat SDK's message channel. Static state that outlives a test is
 * reset by reflection before it matters: FileProvider's root cache and WxLoginUtil's sApi. Pay
 * steps succeed only after PayAPI.nextResult(PAID), and the paid reports to 20701 follow only
 * then.
 */
package h.apk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.pellera.qspay.core.PayAPI;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import h.apk.AppTest;
import h.apk.R;
import h.apk.core.bean.ImBean;
import h.apk.ui.chat.ui.ChatActivity;
import h.apk.ui.fragment.MessageFragment;
import h.apk.ui.fragment.MessageMessageFragment;
import h.apk.utils.ChatUtil;
import h.apk.utils.Preferences;
import h.apk.utils.UidUtil;
import h.apk.utils.WxLoginUtil;
import h.apk.wxapi.WXEntryActivity;
import h.apk.wxapi.WXPayEntryActivity;
import stub.server.StandInServer;

/** The profile, VIP, verification and WeChat entry screens; the message tab's conversations and fourth tab. */
public class ProfileTest extends AppTest {

    /**
     * The profile screen joins RRProvince, RRCity and RResidence with no separator, which is the
     * combined text the profile test looks for.
     */
    private static final String PROFILE = "{\"code\":1,\"msg\":\"\",\"NickName\":\"小明\",\"Balance\":\"12.00\","
            + "\"ShareBalance\":\"300\",\"Receiving\":\"老地址\",\"RRProvince\":\"北京市\",\"RRCity\":\"北京市\","
            + "\"RResidence\":\"东城区\",\"PhoneNumber\":\"13800000000\",\"Recommender\":\"老王\","
            + "\"Something\":\"你好\",\"RealState\":\"已认证\"}";
    /**
     * S6J holds two plans whose S4JH1 ids, p1 and p2, are sent as mbid on renewal. TQSM yields one
     * illustrate row, and SXJHY's S5JD values are the duration choices, so list item 1 is 12个月. S3
     * 198.00 is reported as AB after a paid renewal, and YCDT labels the point button.
     */
    private static final String VIP = "{\"code\":1,\"msg\":\"\",\"S2\":\"普通会员\",\"S3\":\"198.00\",\"S4\":\"到期\","
            + "\"S5\":\"2025-01-01\",\"S14\":\"时长\",\"S15\":\"续费\",\"S16\":\"开通城市会员\",\"S17\":\"城市\","
            + "\"S18\":\"地区\",\"S19\":\"开通\",\"YCDT\":\"积分兑换\","
            + "\"S6J\":[{\"S4JH1\":\"p1\",\"S4JH2\":\"月卡\",\"S4JH3\":\"30元\",\"S4JH4\":\"30天\"},"
            + "{\"S4JH1\":\"p2\",\"S4JH2\":\"年卡\",\"S4JH3\":\"198元\",\"S4JH4\":\"365天\"}],"
            + "\"TQSM\":[{\"TQSM1\":\"全场九折\"}],\"SXJHY\":[{\"S5JD\":\"1个月\"},{\"S5JD\":\"12个月\"}]}";
    /**
     * Pay parameters queued for x.ashx wherever a pay step runs.
     */
    private static final String WX_PAY = "{\"appid\":\"wx1\",\"prepayid\":\"p1\",\"partnerid\":\"m1\",\"noncestr\":\"n\","
            + "\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}";

    /**
     * Builds a reply with only code and msg, for example msg(0, "已是会员") for a refusal whose msg is
     * toasted.
     */
    private static String msg(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }

    /** Picks the names in turn in the address dialog. */
    private static void region(String... names) {
        // Taps one name per level on the address pager. Three names pick province, city and
        // district, while two stop at the city, which is what VIP opening sends as AA.
        for (String name : names) {
            tap(dialog().findViewById(R.id.vp_address_pager), name);
        }
    }

    /** Types into the input dialog and confirms. */
    private static void input(String text) {
        ((EditText) dialog().findViewById(R.id.tv_input_message)).setText(text);
        // dialog() supplies the input field and dialogView() the confirm button of the same input
        // dialog.
        click(dialogView(), R.id.tv_ui_confirm);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // ---- Profile ----

    /** Starts the profile from the me tab's way in, with the media permissions held. */
    private PersonalDataActivity profile() throws ReflectiveOperationException {
        // FileProvider keeps each authority's roots in a static cache; every test has new app dirs
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // uid me1 is what the 20102 load sends as sb. The media and camera permissions are granted
        // before the screen starts, and the profile is returned only once 20102 has been
        // requested.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        UidUtil.setUid(app(), "me1");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.CAMERA);
        server.reply("20102", PROFILE);
        PersonalDataActivity.start(host());
        PersonalDataActivity profile = (PersonalDataActivity) next();
        assertEquals("me1", awaitCall("20102").get("sb"));
        return profile;
    }

    /** Taps the avatar and answers the image picker with a photo, as the host hands back a result. */
    private static Intent pickPhoto(PersonalDataActivity profile) throws IOException {
        // Writes a three-byte photo into the cache dir, answers the avatar's ImageSelectActivity
        // request with it, and settles so the profile starts ImageCropActivity. The returned crop
        // intent is used twice later: to start the crop screen, and as the request intent when its
        // result is relayed back to the profile.
        File photo = new File(app().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        click(root(profile), R.id.fl_person_data_avatar);
        Intent select = nextIntent();
        assertEquals(ImageSelectActivity.class.getName(), select.getComponent().getClassName());
        shadowOf(profile).receiveResult(select, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("imageList", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        settle();
        Intent crop = nextIntent();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        while (shadowOf(profile).getNextStartedActivityForResult() != null) {
            // the host's record of both screens asked for; what the crop screen asks comes next
        }
        return crop;
    }

    /**
     * A cropping activity is registered for the CROP action on content image data so the crop
     * screen finds one and asks it. Saving sends the introduction as AA, the detail address as AB,
     * the nickname as AC and the uid as sb.
     */
    @Test
    public void profileShowsEditsSavesAndUploadsTheCroppedAvatar() throws Exception {
        PersonalDataActivity profile = profile();
        String shown = text(root(profile));
        assertTrue(shown, shown.contains("北京市北京市东城区") && shown.contains("13800000000") && shown.contains("老地址"));

        // a cropping app is on the phone: it writes the crop and answers OK
        ComponentName cropper = new ComponentName("com.example.crop", "com.example.crop.CropActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(cropper);
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        // addDataType throws a checked exception on a malformed type, so it is rethrown as an
        // AssertionError.
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(cropper, filter);

        Intent cropIntent = pickPhoto(profile);
        ImageCropActivity crop = start(ImageCropActivity.class, cropIntent);
        // The crop screen asks for CROP with an EXTRA_OUTPUT uri. The test writes bytes to the
        // cache file named by the uri's last segment, as the cropper would, and then answers OK.
        ShadowActivity.IntentForResult asked = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", asked.intent.getAction());
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(app().getCacheDir(), output.getLastPathSegment()))) {
            out.write(new byte[]{4, 5, 6});
        }
        shadowOf(crop).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        assertTrue(crop.isFinishing());
        server.reply("Upload.ashx?AA=89", "{\"code\":\"1\",\"msg\":\"http://img.example/new.png\"}");
        // Relaying the crop screen's own result code and intent to the profile starts the upload
        // to AA=89. That upload sends the uid as AB and a file whose name starts with crop_.
        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        StandInServer.Call upload = awaitCall("Upload.ashx?AA=89");
        assertEquals("me1", upload.get("AB"));
        assertTrue(upload.files.get("file").startsWith("crop_"));

        click(root(profile), R.id.sb_person_data_address);
        region("广东省", "深圳市", "南山区");
        assertTrue(text(root(profile)).contains("广东省深圳市南山区"));
        // The detail address dialog opens prefilled with the region just picked.
        click(root(profile), R.id.sb_person_detail_address);
        assertEquals("广东省深圳市南山区", ((EditText) dialog().findViewById(R.id.tv_input_message)).getText().toString());
        input("广东省深圳市南山区科技路1号");
        click(root(profile), R.id.sb_person_data_introduction);
        input("新的说说");
        tap(root(profile), "昵称");
        input("小红");
        tap(root(profile), "收货人");
        input("小刚");

        server.reply("20104", msg(1, "保存成功"));
        click(root(profile), R.id.btn_login_commit);
        StandInServer.Call save = awaitCall("20104");
        assertEquals("新的说说", save.get("AA"));
        assertEquals("广东省深圳市南山区科技路1号", save.get("AB"));
        assertEquals("小红", save.get("AC"));
        assertEquals("me1", save.get("sb"));
        assertEquals("保存成功", toast());
    }

    @Test
    public void avatarWithoutACroppingAppUploadsNothing() throws Exception {
        PersonalDataActivity profile = profile();
        Intent cropIntent = pickPhoto(profile);
        ImageCropActivity crop = start(ImageCropActivity.class, cropIntent);
        assertTrue(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivityForResult());
        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        settle();
        assertEquals(-2, shadowOf(crop).getResultCode());
        assertNull(server.last("Upload.ashx?AA=89"));
    }

    @Test
    public void profileOfflineOpensAndTheSaveShowsTheError() throws ReflectiveOperationException {
        // No replies are queued, so both the 20102 load and the 20104 save get no usable answer.
        // Neither may crash.
        UidUtil.setUid(app(), "me1");
        PersonalDataActivity.start(host());
        PersonalDataActivity profile = (PersonalDataActivity) next();
        awaitCall("20102");
        assertTrue(crashes.toString(), crashes.isEmpty());
        click(root(profile), R.id.btn_login_commit);
        awaitCall("20104");
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals(3, state(profile.findViewById(R.id.btn_login_commit)));
    }

    // ---- VIP ----

    @Test
    public void vipRenewsThePlanPaysAndReportsTheAmount() {
        // Plan row 1 is scrolled into view and settled first, because
        // findViewHolderForAdapterPosition returns null for a row not laid out. The renewal sends
        // the plan id as mbid, the duration as AB and 0 as AA. The code-3 reply's CZ C88 becomes
        // the pay mbid.
        UidUtil.setUid(app(), "me1");
        server.reply("20109", VIP);
        server.reply("20110", "{\"code\":3,\"msg\":\"\",\"CZ\":\"C88\"}");
        server.reply("x.ashx", WX_PAY);
        server.reply("20701", msg(1, ""));
        VipActivity.start(host());
        VipActivity vip = (VipActivity) next();
        awaitCall("20109");
        String shown = text(root(vip));
        assertTrue(shown, shown.contains("198.00") && shown.contains("月卡") && shown.contains("续费"));
        assertEquals("积分兑换", ((TextView) vip.findViewById(R.id.point)).getText().toString());
        assertEquals(1, ((RecyclerView) vip.findViewById(R.id.recycler_illustrate)).getAdapter().getItemCount());

        RecyclerView plans = vip.findViewById(R.id.recycler);
        plans.scrollToPosition(1);
        settle();
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(root(vip), R.id.dropdown);
        shadowOf(((AlertDialog) dialog()).getListView()).performItemClick(1);
        tap(dialogView(), "确定");
        assertEquals("12个月", text(vip.findViewById(R.id.dropdown)));

        click(root(vip), R.id.renewal);
        StandInServer.Call renew = awaitCall("20110");
        assertEquals("p2", renew.get("mbid"));
        assertEquals("12个月", renew.get("AB"));
        assertEquals("0", renew.get("AA"));
        tap(dialogView(), "确定");
        StandInServer.Call pay = awaitCall("x.ashx");
        assertEquals("4", pay.get("AA"));
        assertEquals("C88", pay.get("mbid"));
        assertEquals("支付失败", toast());
        assertNull(server.last("20701"));

        // The paid renewal picks 支付宝 before confirming, which sends AA 3 instead of the default 4.
        // 20701 then gets S3 198.00 as AB and 99 as AA, and the screen reloads 20109.
        PayAPI.nextResult(PayAPI.Result.PAID);
        click(root(vip), R.id.renewal);
        await(() -> server.calls("20110").size() == 2);
        settle();
        tap(dialogView(), "支付宝");
        tap(dialogView(), "确定");
        await(() -> server.calls("x.ashx").size() == 2);
        assertEquals("3", server.last("x.ashx").get("AA"));
        StandInServer.Call paid = awaitCall("20701");
        assertEquals("198.00", paid.get("AB"));
        assertEquals("99", paid.get("AA"));
        await(() -> server.calls("20109").size() == 2);

        click(root(vip), R.id.point);
        assertEquals(PointSplashActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void vipOpeningNeedsARegionAndSendsTheCity() {
        server.reply("20109", VIP);
        server.reply("20110", msg(0, "已是会员"));
        VipActivity.start(host());
        VipActivity vip = (VipActivity) next();
        awaitCall("20109");
        click(root(vip), R.id.vip);
        assertEquals("请选择省市", toast());
        assertNull(server.last("20110"));

        click(root(vip), R.id.dropdown_city);
        region("广东省", "深圳市");
        click(root(vip), R.id.vip);
        StandInServer.Call open = awaitCall("20110");
        assertEquals("深圳市", open.get("AA"));
        assertEquals("0", open.get("mbid"));
        assertEquals("已是会员", toast());
    }

    @Test
    public void vipOfflineOrWithoutPlansRenewsNothingAndDoesNotCrash() {
        UidUtil.setUid(app(), "me1");
        VipActivity.start(host());
        VipActivity vip = (VipActivity) next();
        awaitCall("20109");
        click(root(vip), R.id.renewal);
        server.reply("20109", VIP.replaceAll("\"S6J\":\\[.*?\\],", "\"S6J\":[],"));
        VipActivity.start(host());
        vip = (VipActivity) next();
        await(() -> server.calls("20109").size() == 2);
        click(root(vip), R.id.renewal);
        assertNull(server.last("20110"));

        server.reply("20109", VIP);
        VipActivity.start(host());
        vip = (VipActivity) next();
        await(() -> server.calls("20109").size() == 3);
        click(root(vip), R.id.renewal);
        awaitCall("20110");
        assertTrue(crashes.toString(), crashes.isEmpty());
        server.reply("20110", "{\"code\":3,\"msg\":\"\",\"CZ\":\"C88\"}");
        server.reply("x.ashx", WX_PAY);
        PayAPI.nextResult(PayAPI.Result.PAID);
        click(root(vip), R.id.renewal);
        await(() -> server.calls("20110").size() == 2);
        settle();
        tap(dialogView(), "确定");
        awaitCall("20701");
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    // ---- Verification and WeChat ----

    private static final String VERIFY = "{\"code\":1,\"msg\":\"\",\"A111\":\"0\",\"A122\":\"0\",\"A133\":\"0\","
            + "\"S1\":\"户籍\",\"S2\":\"姓名\",\"S3\":\"身份证\",\"S4\":\"微信号\",\"S5\":\"支付宝号\",\"S6\":\"其他\","
            + "\"S7\":\"微信授权\",\"S8\":\"支付宝授权\",\"S77\":\"\",\"S88\":\"ALI2088\",\"S98\":5}";

    /** WeChat answers the app through its SDK, as the WeChat app does: WXEntryActivity gets the response. */
    private static WXEntryActivity weChatAnswers(BaseResp resp) {
        // Packs the response into a bundle and sends it through the SDK channel to this package,
        // naming WxLoginUtil.APP_ID. The SDK then starts WXEntryActivity, which has to finish
        // straight after handling the response.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=" + WxLoginUtil.APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        WXEntryActivity entry = (WXEntryActivity) next();
        assertTrue(entry.isFinishing());
        return entry;
    }

    /**
     * CODE1 is the code the access_token request must carry after an ERR_OK answer.
     */
    private static SendAuth.Resp auth(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "CODE1";
        return resp;
    }

    @Test
    public void verificationChecksInOrderAuthorisesPaysAndSubmits() throws ReflectiveOperationException {
        UidUtil.setUid(app(), "me1");
        // WeChat is set up when the app starts, once the user agreed at an earlier start
        Field api = WxLoginUtil.class.getDeclaredField("sApi");
        api.setAccessible(true);
        api.set(null, null);
        app().onCreate();
        assertNull(api.get(null));
        Preferences.setValue("first", true);
        app().onCreate();
        // In VERIFY, S98 5 is shown as 5元 and later sent as the 20709 mbid. The empty S77 leaves
        // wx_text blank, and S88 fills ali_text and is submitted as AG.
        server.reply("20105", VERIFY);
        VerificationActivity.start(host());
        VerificationActivity verify = (VerificationActivity) next();
        awaitCall("20105");
        assertEquals("5元", text(verify.findViewById(R.id.yuan)));
        assertEquals("", ((TextView) verify.findViewById(R.id.wx_text)).getText().toString());
        assertEquals("ALI2088", text(verify.findViewById(R.id.ali_text)));

        // A step id of 0 has no field to fill: the pay check stays unmet until the paid flow
        // below. Text fields get "v" plus their id, so the submitted AA is "v" + name_et.
        Object[][] steps = {{R.id.ll, "请选择户籍"}, {R.id.name_et, "请输入真实姓名"}, {R.id.idcard_et, "请输入身份证号"},
                {R.id.wx_et, "请输入微信提现号"}, {R.id.ali_et, "请输入支付宝提现号"}, {R.id.other_et, "请输入其他收款方式"},
                {R.id.wx_text, "请微信授权"}, {0, "请支付验证"}};
        for (Object[] step : steps) {
            click(root(verify), R.id.btn_commit);
            assertEquals(step[1], toast());
            int field = (Integer) step[0];
            if (field == R.id.ll) {
                click(root(verify), R.id.ll);
                region("广东省", "深圳市", "南山区");
            } else if (field == R.id.wx_text) {
                click(root(verify), R.id.wx_ll);
                server.reply("access_token", "{\"access_token\":\"T1\",\"openid\":\"OPEN1\"}");
                weChatAnswers(auth(BaseResp.ErrCode.ERR_OK));
                assertEquals("CODE1", awaitCall("access_token").get("code"));
                await(() -> "OPEN1".equals(((TextView) verify.findViewById(R.id.wx_text)).getText().toString()));
            } else if (field != 0) {
                ((EditText) verify.findViewById(field)).setText("v" + field);
            }
        }
        assertNull(server.last("20709"));

        server.reply("x.ashx", WX_PAY);
        // The first verification pay fails, so commit still asks for payment. With PAID, 20701
        // gets the same 1.6 amount as AB, and the button reads 支付成功.
        click(root(verify), R.id.btn_ve);
        StandInServer.Call pay = awaitCall("x.ashx");
        assertEquals("4", pay.get("AA"));
        assertEquals("1.6", pay.get("mbid"));
        assertEquals("支付失败", toast());
        click(root(verify), R.id.btn_commit);
        assertEquals("请支付验证", toast());

        server.reply("20701", msg(1, ""));
        PayAPI.nextResult(PayAPI.Result.PAID);
        click(root(verify), R.id.btn_ve);
        assertEquals("1.6", awaitCall("20701").get("AB"));
        await(() -> "支付成功".equals(text(verify.findViewById(R.id.btn_ve))));

        server.reply("20709", msg(1, ""));
        server.reply("20106", msg(1, "提交成功"));
        // Submitting first sends 20709 with S98 as mbid, then 20106 with the region joined by
        // semicolons, after which the screen finishes.
        click(root(verify), R.id.btn_commit);
        assertEquals("5", awaitCall("20709").get("mbid"));
        StandInServer.Call submit = awaitCall("20106");
        assertEquals("广东省;深圳市;南山区", submit.get("mbid"));
        assertEquals("v" + R.id.name_et, submit.get("AA"));
        assertEquals("OPEN1", submit.get("AF"));
        assertEquals("ALI2088", submit.get("AG"));
        assertTrue(verify.isFinishing());
    }

    @Test
    public void verificationOfflineOrRefusedDoesNotCrashOrStayBusy() throws ReflectiveOperationException {
        UidUtil.setUid(app(), "me1");
        VerificationActivity.start(host());
        next();
        awaitCall("20105");
        // Dropping A111 and filling S22 to S77 makes the screen prefill its fields from the reply.
        // The first paid pay and the first commit run with no 20701 or 20709 reply queued, and the
        // commit button must be back in state 3 afterwards.
        server.reply("20105", VERIFY.replace("\"A111\":\"0\",", "").replace("\"S77\":\"\"",
                "\"S22\":\"张三\",\"S33\":\"110\",\"S44\":\"wx1\",\"S55\":\"ali1\",\"S66\":\"o1\",\"S77\":\"OPEN1\""));
        VerificationActivity.start(host());
        VerificationActivity verify = (VerificationActivity) next();
        await(() -> server.calls("20105").size() == 2);
        settle();
        assertEquals("选省份v", text(verify.findViewById(R.id.region_province)));
        assertEquals("张三", text(verify.findViewById(R.id.name_et)));
        assertTrue(crashes.toString(), crashes.isEmpty());
        click(root(verify), R.id.ll);
        region("广东省", "深圳市", "南山区");

        server.reply("x.ashx", WX_PAY);
        PayAPI.nextResult(PayAPI.Result.PAID);
        click(root(verify), R.id.btn_ve);
        awaitCall("20701");
        assertTrue(crashes.toString(), crashes.isEmpty());
        server.reply("20701", msg(1, ""));
        PayAPI.nextResult(PayAPI.Result.PAID);
        click(root(verify), R.id.btn_ve);
        await(() -> "支付成功".equals(text(verify.findViewById(R.id.btn_ve))));

        View commit = verify.findViewById(R.id.btn_commit);
        click(root(verify), R.id.btn_commit);
        awaitCall("20709");
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals(3, state(commit));
        server.reply("20709", msg(1, ""));
        // A code-0 submit toasts its msg, resets the button to state 3 and keeps the screen open.
        server.reply("20106", msg(0, "资料不符"));
        click(root(verify), R.id.btn_commit);
        awaitCall("20106");
        assertEquals("资料不符", toast());
        assertEquals(3, state(commit));
        assertFalse(verify.isFinishing());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void weChatEntriesHandleRefusalsAndPayResults() {
        // Refusals are toasted as the error code followed by a message, for example -4 for
        // ERR_AUTH_DENIED. Neither refusal nor cancel requests a token; only ERR_OK does.
        weChatAnswers(auth(BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals("-4用户拒绝授权", toast());
        weChatAnswers(auth(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("-2用户取消", toast());
        settle();
        assertNull(server.last("access_token"));
        weChatAnswers(auth(BaseResp.ErrCode.ERR_OK));
        awaitCall("access_token");
        assertTrue(crashes.toString(), crashes.isEmpty());

        // Started with no SDK data, the pay entry finishes at once.
        assertTrue(start(WXPayEntryActivity.class).isFinishing());
    }

    // ---- Message tab: conversations and the fourth tab ----

    private static void save(String sender, String name, String recipient, String recipientName, String content, long time) {
        // Stores a text chat message (type and send type 1) through ChatUtil, with the time as a
        // millisecond string.
        ImBean bean = new ImBean();
        bean.setId(sender);
        bean.setSender(name);
        bean.setRecipient(recipient);
        bean.setRecipientAA(recipientName);
        bean.setType("1");
        bean.setSendType("1");
        bean.setContent(content);
        bean.setTime(String.valueOf(time));
        ChatUtil.saveChatData(bean);
    }

    /**
     * A one-message unread reply addressed to LT10010, the id the tab derives from member 10010.
     */
    private static String unread(String id, String name, String content) {
        return "{\"code\":1,\"msg\":\"\",\"JH\":[{\"Id\":\"" + id + "\",\"Sender\":\"" + name
                + "\",\"Recipient\":\"LT10010\",\"RecipientAA\":\"我\",\"Content\":\"" + content
                + "\",\"Type\":\"1\",\"SendType\":\"1\"}]}";
    }

    /** Opens the home screen on the message tab, as the app does, and returns that tab. */
    private MessageFragment messageTab() throws IOException {
        // Setting member to 10010 is what makes the unread request send Recipient LT10010.
        loadStartData();
        Preferences.setValue("member", "10010");
        HomeActivity.start(app(), MessageFragment.class);
        HomeActivity home = (HomeActivity) next();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                return (MessageFragment) fragment;
            }
        }
        throw new AssertionError("no message tab");
    }

    @Test
    public void conversationsListUnreadThenTheLatestPerPartnerOpenChatsAndRefreshOnRead() throws IOException {
        save("LT10086", "茶叶小铺", "LT10010", "我", "在吗", 1000);
        save("LT10010", "我", "LT10086", "茶叶小铺", "好的", 2000);
        save("LT10099", "赵六", "LT10010", "我", "旧消息", 3000);
        MessageFragment tab = messageTab();
        server.reply("H.ashx?access=3", unread("LT10099", "赵六", "新消息"));
        MessageMessageFragment conversations = null;
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MessageMessageFragment) {
                conversations = (MessageMessageFragment) fragment;
            }
        }
        RecyclerView list = conversations.getView().findViewById(R.id.recycler);
        int asked = server.calls("H.ashx?access=3").size();
        LiveEventBus.get("read", boolean.class).post(true);
        await(() -> server.calls("H.ashx?access=3").size() > asked);
        settle();
        assertEquals("LT10010", server.last("H.ashx?access=3").get("Recipient"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(text(list), text(list).startsWith("赵六 | 新消息"));
        assertTrue(text(list), text(list).contains("茶叶小铺 | 好的"));
        assertFalse(text(list).contains("旧消息"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("LT10099", nextIntent().getStringExtra(ChatActivity.INTENT_KEY_IN_ACTIVITY_CLASS));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chat = nextIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("LT10086", chat.getStringExtra(ChatActivity.INTENT_KEY_IN_ACTIVITY_CLASS));
    }

    @Test
    public void theMessageTabsFourthTabOpensMatchMaking() throws IOException {
        TabLayout tabs = messageTab().getView().findViewById(R.id.tab);
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(3).select();
        settle();
        Intent marry = nextIntent();
        assertEquals(MarryActivity.class.getName(), marry.getComponent().getClassName());
        assertEquals(0, marry.getIntExtra("position", -1));
        tabs.getTabAt(3).select();
        assertEquals(MarryActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
