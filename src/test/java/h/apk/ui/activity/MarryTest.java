/*
 * Robolectric tests that drive the match-making screens, the profile detail, the posts and
 * contacts lists, the jobs board, both vows forms and a height picker against a server that
 * answers each request code with queued JSON. Each test first registers replies with server.reply,
 * because the reply registered last for a code is the one the next request receives. It then opens
 * a screen, waits for the request with awaitCall, and asserts on the request's parameters, the
 * views, toasts and the next started intent. The helpers at the top pick dialog entries, find
 * fragments, set a device location, write a small image and answer the image picker. The JSON
 * fields are templates that several tests share or edit with replace.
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
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;

import org.junit.Test;
import org.pellera.qspay.core.PAY_TYPE;
import org.pellera.qspay.core.PayAPI;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import h.apk.AppTest;
import h.apk.R;
import h.apk.ui.dialog.HeightDialog;
import h.apk.ui.fragment.HomeNewFragment;
import h.apk.ui.fragment.MarryHomeFragment;
import h.apk.ui.fragment.MarryMineFragment;
import h.apk.ui.fragment.MessageFragment;
import h.apk.utils.Preferences;
import stub.server.StandInServer;

/** Match-making (browse, my profile, profile detail, posts, contacts), the jobs board and the vows form. */
public class MarryTest extends AppTest {

    /**
     * Row template for list(): the tests expect each '#' to become the row's number. With range 21
     * to 22, the second row therefore opens the detail with id u22, and row 0 of range 1 to 10
     * shows the name followed by 1.
     */
    private static final String PROFILE = "{\"S1\":\"u#\",\"S2\":\"小芳#\",\"S3\":\"\",\"S4\":\"16#cm\",\"S5\":\"2#岁\","
            + "\"S6\":\"#km\",\"S7\":\"找对象#\",\"S8\":\"想找个伴#\",\"S9\":\"\",\"S10\":\"#km\",\"S11\":\"成都#\"}";

    /**
     * My-profile reply. AGE and HEIGHT are markers the tests replace: one swaps in real ranges,
     * another blanks them together with education, income, region and X1 to X4. Saving the
     * criteria sends the first JHXC entry as AH, and the album save sends the fourth as AE.
     */
    private static final String MINE = "{\"code\":1,\"msg\":\"\",\"JH\":[{\"S1\":\"小芳\",\"S2\":\"HEAD\",\"S4\":\"25\","
            + "\"S4S\":\"岁\",\"S25\":\"我的帖子\",\"S26\":\"发布誓言\",\"S27\":\"交换联系\",\"S36\":\"男\","
            + "\"S20\":\"AGE\",\"S21\":\"HEIGHT\",\"S22\":\"大学以上\",\"S23\":\"5千以上\",\"S24\":\"四川省成都市\","
            + "\"JHXC\":[{\"XC2\":\"X1\"},{\"XC2\":\"X2\"},{\"XC2\":\"X3\"},{\"XC2\":\"X4\"}]}]}";

    /**
     * PAY is replaced by the price. With 0 the contact buttons reveal at once, and with 5 they
     * open a payment dialog first and send 5 as mbid of the x.ashx order. The masked S12 is what
     * the phone view shows until a reveal succeeds.
     */
    private static final String DETAIL = "{\"code\":1,\"msg\":\"\",\"JH\":[{\"S1\":\"u7\",\"S2\":\"小芳\","
            + "\"S3\":\"http://img.example/u7.png\",\"S12\":\"138****0000\",\"S13\":\"12***\",\"S14\":\"wx***\","
            + "\"S30\":\"PAY\",\"S35\":\"投诉\",\"S36\":\"查看\",\"JHXC\":[{\"XC1\":\"http://img.example/x1.png\"}]}]}";

    /**
     * Contact reply shared by the detail and contacts tests: S12 lands in the phone view, S13 in
     * qq and S14 in wx.
     */
    private static final String CONTACTS = "{\"code\":1,\"msg\":\"\",\"JH\":[{\"S12\":\"13800000000\",\"S13\":\"12345\",\"S14\":\"wx_fang\"}]}";

    /**
     * Vows form setup. The JH labels and vows are asserted on screen, and the second JHXC vow
     * becomes AC when picked. The first LL option is sent as AG, and the test expects AK to be the
     * GZ option framed by dashes, -5千-.
     */
    private static final String VOWS = "{\"code\":1,\"msg\":\"\",\"JH\":[{\"S2\":\"说说你的想法\",\"S3\":\"发布\",\"S4\":\"基本资料\","
            + "\"S5\":\"择偶要求\",\"S6\":\"我的誓言\",\"S7\":\"上传照片\",\"JHXC\":[{\"SY1\":\"一生一世\"},{\"SY1\":\"白头偕老\"}]}],"
            + "\"JHSM\":[{\"SMD1\":\"请勿发布广告\"}],\"LL\":[{\"LX\":\"20-25岁\"}],\"XB\":[{\"XX\":\"160cm\"}],"
            + "\"SG\":[{\"SGX\":\"教师\"}],\"XL\":[{\"XLX\":\"本科\"}],\"YX\":[{\"YXX\":\"1万\"}],\"GZ\":[{\"GZA\":\"5千\"}]}";

    /**
     * Counts the adapter's data rather than laid-out children, so rows off screen count too. The
     * adapter must be a BaseQuickAdapter or the cast throws.
     */
    private static int size(RecyclerView recycler) {
        return ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData().size();
    }

    /** Taps the texts in the latest dialog, one after the other. */
    private static void pick(String... texts) {
        // dialogView() is fetched on every pass, so when the first choice opens a second list
        // (province, then city), the next text is tapped in that new dialog.
        for (String text : texts) {
            tap(dialogView(), text);
        }
    }

    /**
     * Returns the first fragment of the class held directly by the support manager; child
     * fragments aren't searched. If there is none, the test fails with an AssertionError naming
     * the class.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Grants location and puts the device in Chengdu. */
    private static void locate() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted so either a fine or a coarse permission check passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        // The network provider must be enabled before simulateLocation, which makes the fix the
        // provider's last known location and sends it to registered listeners.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        // These coordinates are what list requests are expected to send: longitude 104.25 as AA
        // and latitude 30.5 as AB.
        location.setLatitude(30.5);
        location.setLongitude(104.25);
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * Content is three bytes, enough for a file to exist; uploads are checked only by file name.
     * The same path is reused, so each call overwrites it.
     */
    private static File image() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /** Answers the image selection the screen asked for with one picture. */
    private static void selectImage(Activity activity, File file) {
        // Consumes the next started intent, which must target ImageSelectActivity. receiveResult
        // then hands the activity RESULT_OK with the path in the imageList extra.
        Intent select = nextIntent();
        assertEquals(ImageSelectActivity.class.getName(), select.getComponent().getClassName());
        ArrayList<String> images = new ArrayList<>();
        images.add(file.getPath());
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imageList", images));
        // Lets work posted after the result, such as the upload it starts, run before the caller
        // waits for requests.
        settle();
    }

    /**
     * The position picks the opening tab (0 browse, 1 mine, as the tests assert); next() returns
     * the activity that start launched.
     */
    private static Activity marry(int position) {
        MarryActivity.start(host(), position);
        return next();
    }

    @Test
    public void matchMakingOpensFromTheMessageTabWithItsTitleAndTabs() throws Exception {
        loadStartData();
        // The title comes from S1 of the browse reply; the empty JH leaves the list empty.
        server.reply("21401", "{\"code\":1,\"msg\":\"\",\"S1\":\"缘分广场\",\"JH\":[]}");
        server.reply("21404", MINE);
        HomeActivity home = start(HomeActivity.class);
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        // The test relies on navigation position 3 showing MessageFragment.
        navigation.findViewHolderForAdapterPosition(3).itemView.performClick();
        settle();
        TabLayout tabs = fragment(home, MessageFragment.class).getView().findViewById(R.id.tab);
        // Selecting the fourth message tab is what launches MarryActivity, which next() then
        // returns.
        tabs.getTabAt(3).select();
        settle();

        Activity marry = next();
        assertEquals(MarryActivity.class, marry.getClass());
        awaitCall("21401");
        TitleBar bar = marry.findViewById(R.id.title_bar);
        assertEquals("缘分广场", bar.getTitle().toString());
        TabLayout marryTabs = marry.findViewById(R.id.tab);
        assertEquals(2, marryTabs.getTabCount());
        assertEquals("首页", marryTabs.getTabAt(0).getText().toString());
        assertEquals("我的", marryTabs.getTabAt(1).getText().toString());
        assertEquals(0, marryTabs.getSelectedTabPosition());

        // The title bar's right action opens the vows form.
        bar.getRightView().performClick();
        assertEquals(StringingTwoActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void browsingPagesFiltersOnSubmitAndOpensTheProfile() throws Exception {
        // Location is set before the screen opens so the first browse request can carry the
        // coordinates.
        locate();
        server.reply("21401", list("JH", PROFILE, 1, 10));
        server.reply("21404", MINE);
        FragmentActivity marry = (FragmentActivity) marry(0);
        View home = fragment(marry, MarryHomeFragment.class).getView();
        // Two browse requests arrive on start. The filter skips any whose AA is "1" and takes the
        // located page-1 request, whose filters AC to AE are all "0".
        awaitCall("21401", 2);
        StandInServer.Call first = server.calls("21401").stream().filter(c -> !"1".equals(c.get("AA"))).findFirst().get();
        assertEquals("1", first.get("mbid"));
        assertEquals("104.25", first.get("AA"));
        assertEquals("30.5", first.get("AB"));
        assertEquals("0", first.get("AC"));
        assertEquals("0", first.get("AD"));
        assertEquals("0", first.get("AE"));
        RecyclerView recycler = home.findViewById(R.id.recycler);
        assertTrue(text(row(recycler, 0)).contains("小芳1"));

        // The reply is queued before scrolling so the page-2 request gets rows 11 to 13; 13 rows
        // afterwards shows page 2 is appended, not swapped in.
        server.reply("21401", list("JH", PROFILE, 11, 13));
        scrollToEnd(recycler);
        assertEquals("2", awaitCall("21401", 3).get("mbid"));
        assertEquals(13, size(recycler));
        assertTrue(text(row(recycler, 12)).contains("小芳13"));

        // Province, city, sex and age choices only change labels; the count of 3 requests below
        // shows none of them sends a request before submit.
        click(home, R.id.city_select);
        pick("广东省", "深圳市");
        click(home, R.id.sex_select);
        pick("女", "确定");
        click(home, R.id.age_select);
        pick("未看", "确定");
        assertEquals("广东省", text(home.findViewById(R.id.province_select)));
        assertEquals("深圳市 | 女 | 未看", text(home.findViewById(R.id.city_select)) + " | "
                + text(home.findViewById(R.id.sex_select)) + " | " + text(home.findViewById(R.id.age_select)));
        assertEquals(3, server.calls("21401").size());

        server.reply("21401", list("JH", PROFILE, 21, 22));
        // Submit restarts at mbid 1 with the chosen city and sex, and the test expects AE to be 88
        // for that age choice. The list is replaced, leaving 2 rows.
        click(home, R.id.submit_button);
        StandInServer.Call filtered = awaitCall("21401", 4);
        assertEquals("1", filtered.get("mbid"));
        assertEquals("深圳市", filtered.get("AC"));
        assertEquals("女", filtered.get("AD"));
        assertEquals("88", filtered.get("AE"));
        assertEquals(2, size(recycler));

        // Row index 1 of rows 21 to 22 is u22, and the id travels in the extra named
        // activityClass.
        row(recycler, 1).performClick();
        Intent detail = nextIntent();
        assertEquals(MarryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u22", detail.getStringExtra("activityClass"));
    }

    @Test
    public void myProfileUploadsThePhotoSavesTheBasicsKeepingTheChosenSexAndTheCriteria() throws Exception {
        server.reply("21401", "{\"code\":1,\"msg\":\"\",\"S1\":\"缘分广场\",\"JH\":[]}");
        // Real ranges replace the markers so saving the criteria must send them unchanged.
        server.reply("21404", MINE.replace("AGE", "20-30").replace("HEIGHT", "170 CM以上"));
        // The upload reply carries code as the string "1" and the image URL in msg; that URL later
        // appears as AG of the criteria and AA of the album save.
        server.reply("Upload.ashx?AA=87", "{\"code\":\"1\",\"msg\":\"http://img.example/new.png\"}");
        server.reply("21405", "{\"code\":1,\"msg\":\"资料已保存\"}");
        server.reply("21406", "{\"code\":1,\"msg\":\"要求已保存\"}");
        server.reply("21411", "{\"code\":1,\"msg\":\"相册已保存\"}");
        FragmentActivity marry = (FragmentActivity) marry(1);
        assertEquals(1, ((TabLayout) marry.findViewById(R.id.tab)).getSelectedTabPosition());
        View mine = fragment(marry, MarryMineFragment.class).getView();
        awaitCall("21404");
        assertEquals("小芳", text(mine.findViewById(R.id.name)));
        assertEquals("25岁", text(mine.findViewById(R.id.age)));
        assertEquals("男", text(mine.findViewById(R.id.gender_tv)));

        File photo = image();
        // Icon tap runs picker, then crop, then upload, so the picker result must be delivered
        // before the crop intent exists.
        click(mine, R.id.icon);
        selectImage(marry, photo);
        Intent crop = nextIntent();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop result carries the file's uri and name; the upload's file part is expected to
        // be named me.jpg.
        shadowOf(marry).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("fileUri", Uri.fromFile(photo)).putExtra("fileName", "me.jpg"));
        StandInServer.Call upload = awaitCall("Upload.ashx?AA=87");
        assertEquals("me.jpg", upload.files.get("file"));

        click(mine, R.id.gender_tv);
        pick("女", "确定");
        assertEquals("女", text(mine.findViewById(R.id.gender_tv)));
        // Confirming the birth picker untouched takes its default, which the save is expected to
        // send as 2004 年.
        click(mine, R.id.birth_et);
        pick("确定");
        // AA must carry the sex picked in the dialog rather than the 男 loaded from the profile,
        // while AL keeps the loaded name.
        click(mine, R.id.btn_info);
        StandInServer.Call basics = awaitCall("21405");
        assertEquals("女", basics.get("AA"));
        assertEquals("2004 年", basics.get("AB"));
        assertEquals("小芳", basics.get("AL"));

        // One button sends two saves, criteria (21406) and album (21411), both with the newly
        // uploaded URL.
        click(mine, R.id.btn_other);
        StandInServer.Call criteria = awaitCall("21406");
        assertEquals("20-30", criteria.get("AA"));
        assertEquals("170 CM以上", criteria.get("AB"));
        assertEquals("四川省成都市", criteria.get("AE"));
        assertEquals("http://img.example/new.png", criteria.get("AG"));
        assertEquals("X1", criteria.get("AH"));
        StandInServer.Call album = awaitCall("21411");
        assertEquals("http://img.example/new.png", album.get("AA"));
        assertEquals("X4", album.get("AE"));

        // The three entry rows open posts, the vows form and the contacts list.
        click(mine, R.id.info);
        assertEquals(PostActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(mine, R.id.stringing);
        assertEquals(StringingTwoActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(mine, R.id.bridging);
        assertEquals(BridgingActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void theCriteriaAreCheckedOneByOneBeforeSaving() {
        server.reply("21401", "{\"code\":1,\"msg\":\"\",\"S1\":\"\",\"JH\":[]}");
        // Blanking every criterion and album entry makes each save press stop at the first empty
        // field, in the order age, height, education, income, region, first album photo.
        server.reply("21404", MINE.replace("AGE", "").replace("HEIGHT", "").replace("大学以上", "")
                .replace("5千以上", "").replace("四川省成都市", "").replaceAll("X[1-4]", ""));
        FragmentActivity marry = (FragmentActivity) marry(1);
        View mine = fragment(marry, MarryMineFragment.class).getView();
        awaitCall("21404");

        click(mine, R.id.btn_other);
        assertEquals("请输入对方条件年龄", toast());
        // The untouched age picker yields two numbers joined by a dash; the exact values aren't
        // asserted.
        click(mine, R.id.other_age_et);
        pick("确定");
        assertTrue(text(mine.findViewById(R.id.other_age_et)).matches("\\d+-\\d+"));
        click(mine, R.id.btn_other);
        assertEquals("请输入对方条件身高", toast());
        click(mine, R.id.other_height_et);
        pick("确定");
        click(mine, R.id.btn_other);
        assertEquals("请输入对方条件学历", toast());
        click(mine, R.id.other_education_et);
        pick("确定");
        assertEquals("初中以上", text(mine.findViewById(R.id.other_education_et)));
        click(mine, R.id.btn_other);
        assertEquals("请输入对方条件收入", toast());
        click(mine, R.id.other_income_et);
        pick("确定");
        click(mine, R.id.btn_other);
        assertEquals("请输入对方条件所在", toast());
        click(mine, R.id.other_hope_et);
        pick("广东省", "深圳市");
        assertEquals("广东省深圳市", text(mine.findViewById(R.id.other_hope_et)));
        click(mine, R.id.btn_other);
        assertEquals("请输入相册图片一", toast());
        // Settling first, then finding no 21406 or 21411 request, shows that none of the refused
        // presses sent anything.
        settle();
        assertNull(server.last("21406"));
        assertNull(server.last("21411"));
    }

    @Test
    public void theDetailRevealsContactsAtOnceOrAfterPayingAndTakesComplaints() {
        // Price 0: contact buttons ask for the contacts directly, without a payment dialog.
        server.reply("21402", DETAIL.replace("PAY", "0"));
        // code 0 makes the first reveal toast its msg and leave the masked phone in place.
        server.reply("21403", "{\"code\":0,\"msg\":\"今日查看次数已用完\"}");
        server.reply("21408", "{\"code\":1,\"msg\":\"投诉已提交\"}");
        MarryDetailActivity.start(host(), "u7");
        Activity detail = next();
        assertEquals("u7", awaitCall("21402").get("mbid"));
        assertTrue(text(root(detail)).contains("小芳"));
        assertEquals("138****0000", text(detail.findViewById(R.id.phone)));

        click(root(detail), R.id.icon);
        assertEquals(ImagePreviewActivity.class.getName(), nextIntent().getComponent().getClassName());
        // Album rows open the same preview screen as the avatar.
        row(detail.findViewById(R.id.recycler), 0).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), nextIntent().getComponent().getClassName());

        click(root(detail), R.id.phone_button);
        awaitCall("21403");
        assertEquals("今日查看次数已用完", toast());
        // Every contact button uses the same request; once it succeeds, the phone, qq and wx views
        // get the unmasked values.
        server.reply("21403", CONTACTS);
        click(root(detail), R.id.wx_button);
        assertEquals("u7", awaitCall("21403", 2).get("mbid"));
        assertEquals("13800000000 | 12345 | wx_fang", text(detail.findViewById(R.id.phone)) + " | "
                + text(detail.findViewById(R.id.qq)) + " | " + text(detail.findViewById(R.id.wx)));

        click(root(detail), R.id.complain);
        assertEquals("u7", awaitCall("21408").get("mbid"));
        assertEquals("投诉已提交", toast());
    }

    @Test
    public void aPaidDetailAsksForPaymentFirstAndRevealsOnlyWhenPaid() {
        // Price 5 makes each contact button open a payment dialog before any reveal request.
        server.reply("21402", DETAIL.replace("PAY", "5"));
        server.reply("21403", CONTACTS);
        // Order reply shaped as a prepay payload for the WXPAY path that the first payment takes.
        server.reply("x.ashx", "{\"appid\":\"wx1\",\"prepayid\":\"p1\",\"partnerid\":\"m1\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}");
        MarryDetailActivity.start(host(), "u7");
        Activity detail = next();
        awaitCall("21402");

        click(root(detail), R.id.phone_button);
        // Confirming without a choice keeps the default method, sent as AA "4" with the price as
        // mbid.
        pick("确定");
        StandInServer.Call order = awaitCall("x.ashx");
        assertEquals("4", order.get("AA"));
        assertEquals("5", order.get("mbid"));
        // With no result queued, the payment ends in the failure toast, no reveal request goes
        // out, and the phone stays masked.
        assertEquals(PAY_TYPE.WXPAY, PayAPI.lastPayType);
        assertEquals("支付失败", toast());
        assertNull(server.last("21403"));
        assertEquals("138****0000", text(detail.findViewById(R.id.phone)));

        // The queued PAID result applies to the next payment. Choosing the other method sends AA
        // "3", and only that success triggers the reveal request.
        PayAPI.nextResult(PayAPI.Result.PAID);
        click(root(detail), R.id.qq_button);
        pick("支付宝", "确定");
        assertEquals("3", awaitCall("x.ashx", 2).get("AA"));
        awaitCall("21403");
        assertEquals("支付成功", toast());
        assertEquals("13800000000", text(detail.findViewById(R.id.phone)));
    }

    @Test
    public void postsPageAndOpenTheProfile() {
        // Posts use the same row template; S7 with the row number is shown in each row.
        server.reply("21412", list("JH", PROFILE, 1, 10));
        PostActivity.start(host());
        Activity posts = next();
        assertEquals("1", awaitCall("21412").get("mbid"));
        RecyclerView recycler = posts.findViewById(R.id.recycler);
        assertTrue(text(row(recycler, 0)).contains("找对象1"));

        server.reply("21412", list("JH", PROFILE, 11, 12));
        scrollToEnd(recycler);
        assertEquals("2", awaitCall("21412", 2).get("mbid"));
        assertEquals(12, size(recycler));

        // Row 11 of rows 1 to 12 is u12.
        row(recycler, 11).performClick();
        Intent detail = nextIntent();
        assertEquals(MarryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u12", detail.getStringExtra("activityClass"));
    }

    @Test
    public void contactsShowAtOnceOrAfterPayingTheAskedSum() {
        // S29 gives each row the id sent as mbid of its reveal, so row 0 sends b1.
        server.reply("21407", list("JH", "{\"S1\":\"小芳#\",\"S12\":\"138****\",\"S13\":\"12***\",\"S14\":\"wx***\","
                + "\"S26\":\"查看\",\"S29\":\"b#\"}", 1, 2));
        server.reply("21413", CONTACTS);
        BridgingActivity.start(host());
        Activity bridging = next();
        assertEquals("1", awaitCall("21407").get("mbid"));
        RecyclerView recycler = bridging.findViewById(R.id.recycler);
        assertEquals(2, size(recycler));

        row(recycler, 0).findViewById(R.id.btn).performClick();
        assertEquals("b1", awaitCall("21413").get("mbid"));
        View first = row(recycler, 0);
        assertEquals("13800000000 | wx_fang | 12345", text(first.findViewById(R.id.phone)) + " | "
                + text(first.findViewById(R.id.wx)) + " | " + text(first.findViewById(R.id.qq)));

        // A code 0 reply toasts its msg and leaves the row unchanged.
        server.reply("21413", "{\"code\":0,\"msg\":\"对方未公开\"}");
        row(recycler, 1).findViewById(R.id.btn).performClick();
        awaitCall("21413", 2);
        assertEquals("对方未公开", toast());

        // code 6 asks for payment of the sum in S1. The sum prefills the recharge dialog and is
        // sent as mbid of the order.
        server.reply("21413", "{\"code\":6,\"msg\":\"\",\"S1\":\"9.9\"}");
        // The order reply is not JSON; the test still expects the failure toast and no extra
        // contacts request.
        server.reply("x.ashx", "order");
        row(recycler, 1).findViewById(R.id.btn).performClick();
        awaitCall("21413", 3);
        View pay = dialogView();
        assertEquals("充值金额：9.9", text(pay.findViewById(R.id.recharge_et)));
        // Confirming before a method is chosen only toasts.
        click(pay, R.id.tv_ui_confirm);
        assertEquals("请选择充值方式", toast());
        click(pay, R.id.ali);
        click(pay, R.id.tv_ui_confirm);
        StandInServer.Call order = awaitCall("x.ashx");
        assertEquals("3", order.get("AA"));
        assertEquals("9.9", order.get("mbid"));
        assertEquals("支付失败", toast());
        // Three calls means the failed payment did not retry the contacts request.
        assertEquals(3, server.calls("21413").size());

        server.reply("21413", CONTACTS);
        PayAPI.nextResult(PayAPI.Result.PAID);
        // The dialog stays open after the failure, so confirming again pays with the chosen method
        // and, on success, repeats the contacts request and fills row 1.
        click(pay, R.id.tv_ui_confirm);
        awaitCall("21413", 4);
        assertEquals("支付成功", toast());
        assertEquals("13800000000", text(row(recycler, 1).findViewById(R.id.phone)));
    }

    @Test
    public void theJobsBoardFromTheHomeIconSearchesFiltersByCityAndOpensTheJob() throws Exception {
        loadStartData();
        locate();
        Preferences.setValue("hide", 0);
        server.reply("20201", "{\"code\":1,\"msg\":\"\",\"body\":[],\"MM\":[{\"S1\":\"招聘\",\"S2\":\"\",\"S3\":\"1\",\"S4\":\"12\"}]}");
        // The header labels are inserted after msg in the list reply; S1 becomes the nationwide
        // button's text.
        server.reply("32001", list("TB", "{\"S1\":\"j#\",\"S2\":\"司机#\",\"S3\":\"#千\"}", 1, 10)
                .replace("\"msg\":\"\"", "\"msg\":\"\",\"S1\":\"全国\",\"S2\":\"同城\",\"S3\":\"推荐\""));
        server.reply("32002", "{\"code\":1,\"msg\":\"\",\"S1\":\"货车司机\",\"S4\":\"8千\"}");
        HomeActivity home = start(HomeActivity.class);
        awaitCall("20201");
        // The first home menu row, built from the MM entry, opens the jobs board.
        row(fragment(home, HomeNewFragment.class).getView().findViewById(R.id.recycle), 0).performClick();

        Activity board = next();
        assertEquals(RecruitActivity.class, board.getClass());
        StandInServer.Call first = awaitCall("32001");
        assertEquals("1", first.get("mbid"));
        assertEquals("104.25", first.get("AA"));
        assertEquals("0", first.get("AC"));
        assertEquals("0", first.get("AD"));
        assertEquals("全国", text(board.findViewById(R.id.nationwide)));
        RecyclerView recycler = board.findViewById(R.id.recycler);
        server.reply("32001", list("TB", "{\"S1\":\"j#\",\"S2\":\"司机#\"}", 11, 12));
        scrollToEnd(recycler);
        assertEquals("2", awaitCall("32001", 2).get("mbid"));
        assertEquals(12, size(recycler));

        server.reply("32003", list("TB", "{\"S1\":\"j#\",\"S2\":\"厨师#\"}", 31, 32));
        EditText search = board.findViewById(R.id.et);
        search.setText("厨师");
        // The search action sends 32003 with the keyword as AC, starting again at mbid 1 and
        // replacing the rows.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInServer.Call found = awaitCall("32003");
        assertEquals("1", found.get("mbid"));
        assertEquals("厨师", found.get("AC"));
        assertEquals(2, size(recycler));

        server.reply("32004", list("TB", "{\"S1\":\"j#\",\"S2\":\"保安#\"}", 41, 41));
        // Picking a city sends 32004 with the city as AD.
        click(root(board), R.id.city);
        pick("广东省", "深圳市");
        assertEquals("深圳市", awaitCall("32004").get("AD"));
        assertTrue(text(row(recycler, 0)).contains("保安41"));

        // Nationwide goes back to 32001 with AD "0".
        click(root(board), R.id.nationwide);
        assertEquals("0", awaitCall("32001", 3).get("AD"));

        // Each shortcut id, in order, must start the activity at the same index.
        String[] shortcuts = {SignNewActivity.class.getName(), HomeActivity.class.getName(), CouponActivity.class.getName(),
                PointSplashActivity.class.getName(), MarryActivity.class.getName()};
        int[] ids = {R.id.recommend, R.id.work, R.id.house, R.id.car, R.id.life};
        for (int i = 0; i < ids.length; i++) {
            click(root(board), ids[i]);
            assertEquals(shortcuts[i], nextIntent().getComponent().getClassName());
        }

        // The nationwide reload still received the rows 11 to 12 reply, so row 0 opens job j11.
        row(recycler, 0).performClick();
        Activity job = next();
        assertEquals("j11", awaitCall("32002").get("mbid"));
        assertTrue(text(root(job)).contains("货车司机"));
    }

    @Test
    public void theVowsFormFillsEveryViewUploadsAndSubmitsThenOpensMatchMaking() throws Exception {
        server.reply("21409", VOWS);
        server.reply("Upload.ashx?AA=87", "{\"code\":\"1\",\"msg\":\"http://img.example/vow.png\"}");
        server.reply("21410", "{\"code\":1,\"msg\":\"发布成功\"}");
        StringingTwoActivity.start(host());
        Activity vows = next();
        awaitCall("21409");
        String shown = text(root(vows));
        // On failure, the assertion message includes the whole screen text.
        for (String text : new String[]{"基本资料", "择偶要求", "我的誓言", "上传照片", "白头偕老", "请勿发布广告", "发布"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        click(root(vows), R.id.birth_et);
        pick("确定");
        click(root(vows), R.id.wx_et);
        pick("确定");
        // Picking vow row 1 makes AC the second JHXC vow.
        row(vows.findViewById(R.id.oath_recyclerview), 1).performClick();
        ((EditText) vows.findViewById(R.id.edit)).setText("想找个伴");
        click(root(vows), R.id.image);
        selectImage(vows, image());
        assertEquals("me.jpg", awaitCall("Upload.ashx?AA=87").files.get("file"));

        // Submit sends the thought as mbid and the uploaded URL as AA.
        click(root(vows), R.id.btn);
        StandInServer.Call sent = awaitCall("21410");
        assertEquals("想找个伴", sent.get("mbid"));
        assertEquals("http://img.example/vow.png", sent.get("AA"));
        assertEquals("白头偕老", sent.get("AC"));
        assertEquals("20-25岁", sent.get("AG"));
        assertEquals("-5千-", sent.get("AK"));
        assertEquals("发布成功", toast());
        // On success the form finishes and opens match-making on tab 0.
        assertTrue(vows.isFinishing());
        Intent marry = nextIntent();
        assertEquals(MarryActivity.class.getName(), marry.getComponent().getClassName());
        assertEquals(0, marry.getIntExtra("position", -1));
    }

    @Test
    public void theOtherVowsFormAsksForAThoughtAndAPictureFirst() throws Exception {
        server.reply("21409", VOWS);
        // The first upload fails with code "0": msg is toasted and no picture is kept.
        server.reply("Upload.ashx?AA=87", "{\"code\":\"0\",\"msg\":\"图片太大\"}");
        server.reply("21410", "{\"code\":1,\"msg\":\"发布成功\"}");
        StringingActivity.start(host());
        Activity vows = next();
        awaitCall("21409");
        assertEquals("发布", text(vows.findViewById(R.id.btn)));

        // Validation order is thought first, then picture.
        click(root(vows), R.id.btn);
        assertEquals("请输入想法", toast());
        ((EditText) vows.findViewById(R.id.edit)).setText("想找个伴");
        click(root(vows), R.id.btn);
        assertEquals("请上传图片", toast());
        click(root(vows), R.id.image);
        selectImage(vows, image());
        awaitCall("Upload.ashx?AA=87");
        assertEquals("图片太大", toast());
        click(root(vows), R.id.btn);
        assertEquals("请上传图片", toast());
        assertNull(server.last("21410"));

        // A successful second upload lets submit go through with its URL.
        server.reply("Upload.ashx?AA=87", "{\"code\":\"1\",\"msg\":\"http://img.example/vow.png\"}");
        click(root(vows), R.id.image);
        selectImage(vows, image());
        awaitCall("Upload.ashx?AA=87", 2);
        click(root(vows), R.id.btn);
        assertEquals("http://img.example/vow.png", awaitCall("21410").get("AA"));
        assertEquals(MarryActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void browsingKeepsTheRowsAtTheLastPageAndReloadsFromPageOneOnReturn() {
        server.reply("21401", list("JH", PROFILE, 1, 10));
        server.reply("21404", MINE);
        FragmentActivity marry = (FragmentActivity) marry(0);
        RecyclerView recycler = fragment(marry, MarryHomeFragment.class).getView().findViewById(R.id.recycler);
        awaitCall("21401", 2);
        // code 0 on page 2 leaves the 10 rows, though the request was still made with mbid 2.
        server.reply("21401", "{\"code\":0,\"msg\":\"\",\"JH\":[]}");
        scrollToEnd(recycler);
        assertEquals("2", awaitCall("21401", 3).get("mbid"));
        assertEquals(10, size(recycler));

        server.reply("21401", list("JH", PROFILE, 21, 22));
        TabLayout tabs = marry.findViewById(R.id.tab);
        // Leaving the browse tab and returning reloads from mbid 1 and replaces the rows.
        tabs.getTabAt(1).select();
        settle();
        tabs.getTabAt(0).select();
        assertEquals("1", awaitCall("21401", 4).get("mbid"));
        assertEquals(2, size(recycler));
    }

    @Test
    public void postsAndJobsKeepTheirRowsWhenALaterPageEnds() {
        server.reply("21412", list("JH", PROFILE, 1, 10));
        PostActivity.start(host());
        RecyclerView posts = next().findViewById(R.id.recycler);
        awaitCall("21412");
        // An empty later page keeps the 10 earlier rows.
        server.reply("21412", "{\"code\":0,\"msg\":\"\",\"JH\":[]}");
        scrollToEnd(posts);
        assertEquals("2", awaitCall("21412", 2).get("mbid"));
        assertEquals(10, size(posts));

        String job = "{\"S1\":\"j#\",\"S2\":\"司机#\"}";
        server.reply("32001", list("TB", job, 1, 10));
        RecruitActivity.start(host());
        RecyclerView jobs = next().findViewById(R.id.recycler);
        awaitCall("32001");
        server.reply("32001", list("TB", job, 11, 20));
        scrollToEnd(jobs);
        awaitCall("32001", 2);
        // The third page ends empty; the 20 rows from pages 1 and 2 remain.
        server.reply("32001", "{\"code\":0,\"msg\":\"\",\"TB\":[]}");
        scrollToEnd(jobs);
        assertEquals("3", awaitCall("32001", 3).get("mbid"));
        assertEquals(20, size(jobs));
    }

    @Test
    public void revealedContactsStayInTheirRowAfterScrollingAwayAndBack() {
        // Ten rows give room to move away from row 0 and back.
        server.reply("21407", list("JH", "{\"S1\":\"小芳#\",\"S12\":\"138****\",\"S26\":\"查看\",\"S29\":\"b#\"}", 1, 10));
        server.reply("21413", CONTACTS);
        BridgingActivity.start(host());
        RecyclerView recycler = next().findViewById(R.id.recycler);
        awaitCall("21407");
        row(recycler, 0).findViewById(R.id.btn).performClick();
        awaitCall("21413");
        // Any further list request gets code 0 with no rows, so the list itself stays as loaded.
        server.reply("21407", "{\"code\":0,\"msg\":\"\"}");
        // Visits rows 3, 6 and 9; the reveal in row 0 must survive its row being bound again.
        for (int i = 3; i < 10; i += 3) {
            row(recycler, i);
        }
        assertEquals("13800000000", text(row(recycler, 0).findViewById(R.id.phone)));
    }

    @Test
    public void matchMakingOfflineOrWithAnEmptyProfileDoesNotCrash() {
        server.reply("21401", "{\"code\":1,\"msg\":\"\",\"S1\":\"\",\"JH\":[]}");
        // A profile reply with an empty JH must not crash the mine tab.
        server.reply("21404", "{\"code\":1,\"msg\":\"\",\"JH\":[]}");
        marry(1);
        awaitCall("21404");

        server.reply("21404", MINE);
        View mine = fragment((FragmentActivity) marry(1), MarryMineFragment.class).getView();
        awaitCall("21404", 2);
        click(mine, R.id.btn_info);
        awaitCall("21405");
        click(mine, R.id.btn_other);
        awaitCall("21406");
        awaitCall("21411");

        server.reply("21402", DETAIL.replace("PAY", "0"));
        MarryDetailActivity.start(host(), "u7");
        Activity detail = next();
        awaitCall("21402");
        click(root(detail), R.id.phone_button);
        awaitCall("21403");
        click(root(detail), R.id.complain);
        awaitCall("21408");
        // crashes must stay empty across the empty profile, both saves and the detail actions.
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals("138****0000", text(detail.findViewById(R.id.phone)));
    }

    @Test
    public void theVowsFormsOfflineDoNotCrashAndStopLocatingWhenClosed() throws Exception {
        locate();
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        List<Integer> left = new ArrayList<>();
        int n = 0;
        // Both forms run in turn and the request counts accumulate: form n makes upload calls 2n−1
        // (non-JSON reply) and 2n.
        for (Class<? extends Activity> cls : Arrays.asList(StringingTwoActivity.class, StringingActivity.class)) {
            n++;
            // Built through a controller so the test can drive pause, stop and destroy itself.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls).setup();
            Activity vows = controller.get();
            awaitCall("21409", n);
            ((EditText) vows.findViewById(R.id.edit)).setText("想找个伴");
            server.reply("Upload.ashx?AA=87", "oops");
            click(root(vows), R.id.image);
            selectImage(vows, image());
            awaitCall("Upload.ashx?AA=87", 2 * n - 1);
            server.reply("Upload.ashx?AA=87", "{\"code\":\"1\",\"msg\":\"http://img.example/vow.png\"}");
            click(root(vows), R.id.image);
            selectImage(vows, image());
            awaitCall("Upload.ashx?AA=87", 2 * n);
            click(root(vows), R.id.btn);
            awaitCall("21410", n);
            // The open form has location listeners; after destroy, the recorded count must be zero
            // for both forms.
            assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());
            controller.pause().stop().destroy();
            left.add(shadowOf(manager).getLocationUpdateListeners().size());
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals(Arrays.asList(0, 0), left);
    }

    @Test
    public void theHeightPickerShowsTheListItIsGiven() {
        // A two-item list must give exactly two adapter rows in the dialog's list.
        new HeightDialog(host(), "").setPickerData(new ArrayList<>(Arrays.asList("160CM", "170CM"))).show();
        settle();
        assertEquals(2, ((AlertDialog) dialog()).getListView().getAdapter().getCount());
    }
}
