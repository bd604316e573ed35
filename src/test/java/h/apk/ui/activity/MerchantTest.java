/*
 * Drives the merchant screens under Robolectric against a server object that answers numbered
 * calls with queued JSON replies. Each test queues replies with server.reply, starts a screen,
 * waits for the calls it sends with awaitCall, and then checks both the parameters sent and what
 * the views show. Form tests follow one pattern: each submit with a field still missing must give
 * its own toast and send nothing, and the final full submit's parameters are then checked key by
 * key. A picker is answered by pick(), which feeds a result back to the activity that started it.
 * The "offline" tests repeat the flows with some calls left without a queued reply and check that
 * the crashes list stays empty.
 */
package h.apk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import h.apk.AppTest;
import h.apk.R;
import h.apk.ui.fragment.MeFragment;
import h.apk.utils.Preferences;
import h.apk.utils.UidUtil;
import h.apk.widget.SwitchButton;
import stub.server.StandInServer;

/** The merchant's shop: home, application, settings, products, specs, orders, gallery and coupons. */
public class MerchantTest extends AppTest {

    /**
     * Plain success reply with code 1, used where a test only needs the call to succeed and
     * ignores the message.
     */
    private static final String OK = "{\"code\":1,\"msg\":\"成功\"}";

    /** A reply of the merchant's lists: the screen's header texts, then the list. */
    private static String withHeader(String key, String item, int from, int to) {
        // The S1 and S2 header fields are put ahead of the list. As the assertions show, each '#'
        // in the item template becomes the row number from 'from' to 'to'. For example, "普洱#" with
        // 1..10 gives "普洱2" in the second row, and the products screen's title shows S2.
        return list(key, item, from, to, "\"S1\":\"商品管理\",\"S2\":\"共有商品\",");
    }

    /**
     * Sets the text directly instead of sending key events, so the screen reads the value only
     * when it validates on submit.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the submit button and returns the toast it gives. */
    private static String submit(Activity activity, int id) {
        // Clearing the recorded toasts first means the value read back can only come from this
        // click, not from an earlier check.
        ShadowToast.reset();
        click(root(activity), id);
        return toast();
    }

    /** Answers the screen that the activity started for a result with the picked image addresses. */
    private static void pick(Activity activity, String... images) {
        // getNextStartedActivity removes the intent from the queue, so a later nextIntent() sees
        // only screens started afterwards. The result carries the paths under "imageList", the
        // same key GallerySelectActivity returns its picks under.
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imageList", new ArrayList<>(Arrays.asList(images))));
        settle();
    }

    /**
     * Writes three bytes to a new temp file so the upload call has a real, non-empty file to send
     * as the "file" part.
     */
    private static String image() throws IOException {
        File file = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file.getPath();
    }

    /** Types into the open input dialog and confirms it. */
    private static void input(String text) {
        // Writes straight into the dialog's message field, so a click that opens the input dialog
        // must come first.
        View dialog = dialogView();
        ((TextView) dialog.findViewById(R.id.tv_input_message)).setText(text);
        click(dialog, R.id.tv_ui_confirm);
    }

    /** Clicks "确定" of the open picker (its first items are current). */
    private static void pickerOk() {
        // The picker opens on its first items, so confirming at once picks the first category and
        // subcategory.
        tap(dialogView(), "确定");
    }

    /** Grants the location permission and gives the network provider a known position. */
    private static void locate() {
        // Must run before the screen that reads the position starts. The tests then expect the
        // exact strings "102.7" and "25.04" in the sent calls and on screen.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLongitude(102.7);
        location.setLatitude(25.04);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    /** The Me tab of a started home screen, once its data is shown. */
    private View meTab() {
        // Stores "hide" as 0 before the home screen starts, so the value it reads at start is
        // fixed for every test.
        Preferences.setValue("hide", 0);
        HomeActivity home = start(HomeActivity.class);
        // The Me tab's entries come from the reply to call 20114. The coupon test queues a 20114
        // reply with one entry and then finds that entry here.
        awaitCall("20114");
        // Finds the Me tab by fragment type rather than by tab position, and fails if the fragment
        // was never attached.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /**
     * Scans every adapter position and clicks the first row whose text contains the name, so a
     * name shared by two entries resolves to the earlier one.
     */
    private static void clickEntry(View me, String name) {
        RecyclerView icons = me.findViewById(R.id.me_function_recycler);
        for (int i = 0; i < icons.getAdapter().getItemCount(); i++) {
            View item = row(icons, i);
            if (text(item).contains(name)) {
                item.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    private static Intent awaitNextIntent() {
        // The screen is started only after a call's reply arrives, so this waits for a queued
        // start with peek, which leaves the intent in place for nextIntent() to take.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextIntent();
    }

    @Test
    public void merchantCentreOpensTheApplicationOrTheShopHomeWhoseGridOpensItsScreens() throws Exception {
        // The entry chooses its target by the reply to call 21321. Before a reply with S20 "2" is
        // queued it opens the application screen, and with that reply it opens the shop home.
        loadStartData();
        View me = meTab();
        clickEntry(me, "商户中心");
        awaitCall("21321");
        assertEquals(ShopMemberActivity.class.getName(), awaitNextIntent().getComponent().getClassName());

        server.reply("21321", "{\"code\":1,\"msg\":\"\",\"S20\":\"2\"}");
        server.reply("21301", "{\"code\":1,\"msg\":\"\",\"S1\":\"茶香小铺\",\"S2\":\"\",\"S3\":\"好茶直供\",\"S4\":\"12\",\"S5\":\"今日订单\"}");
        clickEntry(me, "商户中心");
        // The count argument waits for the second 21321 call, since the first is already recorded
        // from the earlier click.
        awaitCall("21321", 2);
        Intent intent = awaitNextIntent();
        assertEquals(MineShopActivity.class.getName(), intent.getComponent().getClassName());
        // Starting with the received intent passes along any extras the Me tab put on it.
        Activity shop = start(MineShopActivity.class, intent);
        awaitCall("21301");
        // The header maps S1, S3, S4 and S5 to these four views, while S2 is empty in the reply.
        assertEquals("茶香小铺", text(shop.findViewById(R.id.name)));
        assertEquals("好茶直供", text(shop.findViewById(R.id.content)));
        assertEquals("12", text(shop.findViewById(R.id.text)));
        assertEquals("今日订单", text(shop.findViewById(R.id.text1)));

        RecyclerView grid = shop.findViewById(R.id.recycler);
        // Each pair is a grid position and the screen its tap must start. Positions 5 to 7 are not
        // checked here.
        Object[][] entries = {{0, PostProductActivity.class}, {1, ProductManagementActivity.class},
                {2, ShopOrdersActivity.class}, {3, GalleryActivity.class}, {8, ShopMemberSettingActivity.class}};
        for (Object[] entry : entries) {
            row(grid, (Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), nextIntent().getComponent().getClassName());
        }
        // The tile at position 4 starts no screen at all.
        row(grid, 4).performClick();
        assertNull(nextIntent());
    }

    @Test
    public void merchantApplicationIsPrefilledUploadsItsImagesAndSubmitsAfterItsChecks() throws Exception {
        loadStartData();
        // The first upload is answered with code "0", so only its message is toasted and no
        // licence is kept. The licence check at the next submit therefore still fails.
        server.reply("Upload.ashx?AA=99", "{\"code\":\"0\",\"msg\":\"图片太大\"}");
        server.reply("21322", "{\"code\":1,\"msg\":\"申请已提交\"}");
        ShopMemberActivity apply = start(ShopMemberActivity.class);
        awaitCall("21321");
        // The shop-name label and the phone and address fields are filled before any typing, since
        // no 21321 reply is queued in this test.
        assertEquals("店铺名称", text(apply.findViewById(R.id.coupon_name)));
        assertEquals("13800138000", text(apply.findViewById(R.id.phone_et)));
        assertEquals("云南省昆明市五华区", text(apply.findViewById(R.id.address_et)));

        // Each submit reports only the first missing field, so filling the fields in this order
        // walks through the checks one at a time.
        assertEquals("请输入店铺名称", submit(apply, R.id.btn_commit));
        type(apply, R.id.coupon_name_et, "茶香小铺");
        assertEquals("请输入企业名称", submit(apply, R.id.btn_commit));
        type(apply, R.id.coupon_money_et, "茶香公司");
        assertEquals("请输入统一社会信用代码", submit(apply, R.id.btn_commit));
        type(apply, R.id.coupon_number_et, "91530100");
        assertEquals("请上传营业执照", submit(apply, R.id.btn_commit));

        click(root(apply), R.id.image);
        pick(apply, image());
        // Picking an image starts an upload call at once. The picked file is sent as the multipart
        // part "file".
        StandInServer.Call upload = awaitCall("Upload.ashx?AA=99");
        assertTrue(upload.files.containsKey("file"));
        assertEquals("图片太大", toast());
        assertEquals("请上传营业执照", submit(apply, R.id.btn_commit));

        // Each pass uploads one slot with its own URL and then submits. Slot 0 is followed by the
        // applicant-name check, then slot 0 plus a name stops at the front photo, slot 1 stops at
        // the back photo, and slot 2 with the phone cleared stops at the phone.
        String[] urls = {"http://img.example/licence.png", "http://img.example/front.png", "http://img.example/back.png"};
        int[] slots = {R.id.image, R.id.image2, R.id.image3};
        String[] hints = {"请上传身份证正面照", "请上身份证背面照", "请输入申请人电话"};
        for (int i = 0; i < 3; i++) {
            server.reply("Upload.ashx?AA=99", "{\"code\":\"1\",\"msg\":\"" + urls[i] + "\"}");
            click(root(apply), slots[i]);
            pick(apply, image());
            // Adding 2 skips the failed first upload, so passes 0 to 2 wait for upload calls 2 to
            // 4.
            awaitCall("Upload.ashx?AA=99", i + 2);
            if (i == 0) {
                assertEquals("请输入申请人姓名", submit(apply, R.id.btn_commit));
                type(apply, R.id.coupon_illustrate_et, "张三");
            }
            if (i == 2) {
                type(apply, R.id.phone_et, "");
            }
            assertEquals(hints[i], submit(apply, R.id.btn_commit));
        }
        type(apply, R.id.phone_et, "13900139000");
        type(apply, R.id.address_et, "");
        assertEquals("请输入地址", submit(apply, R.id.btn_commit));
        // While any check fails, the application call 21322 is never sent.
        assertNull(server.last("21322"));

        type(apply, R.id.address_et, "昆明市一号");
        click(root(apply), R.id.btn_commit);
        StandInServer.Call call = awaitCall("21322");
        // The sent keys follow the form: mbid is the shop name, AA the company, AB/AD/AH the
        // licence, front and back URLs, AC the applicant, AE the phone, AF the address and AG the
        // credit code.
        assertEquals("茶香小铺", call.get("mbid"));
        assertEquals("茶香公司", call.get("AA"));
        assertEquals(urls[0], call.get("AB"));
        assertEquals("张三", call.get("AC"));
        assertEquals(urls[1], call.get("AD"));
        assertEquals("13900139000", call.get("AE"));
        assertEquals("昆明市一号", call.get("AF"));
        assertEquals("91530100", call.get("AG"));
        assertEquals(urls[2], call.get("AH"));
        // The success toast comes from the reply, which arrives after the call, so the test waits
        // for it instead of reading it at once.
        await(() -> "申请已提交".equals(toast()));
    }

    @Test
    public void shopSettingsSendThePositionAndSaveAfterTheirChecks() throws Exception {
        // The load call sends the located longitude and latitude, and the settings screen shows
        // them joined by a comma.
        locate();
        // The JH list gives the shop types with ids 7 and 8. S36 names the type shown, and the
        // save later sends the matching id "7".
        server.reply("21323", "{\"code\":1,\"msg\":\"\",\"S1\":\"茶香小铺\",\"S19\":\"定位\",\"S20\":\"102.7\",\"S21\":\"25.04\","
                + "\"S25\":\"五华区一号\",\"S27\":\"茶叶\",\"S34\":\"5\",\"S31\":\"3公里\",\"S32\":\"\",\"S35\":\"0\",\"S36\":\"茶叶店\","
                + "\"JH\":[{\"JHXXS2\":\"7\",\"JHXXS3\":\"茶叶店\"},{\"JHXXS2\":\"8\",\"JHXXS3\":\"饭店\"}]}");
        server.reply("Upload.ashx?AA=99", "{\"code\":\"1\",\"msg\":\"http://img.example/face.png\"}");
        server.reply("21324", "{\"code\":1,\"msg\":\"保存成功\"}");
        ShopMemberSettingActivity settings = start(ShopMemberSettingActivity.class);
        StandInServer.Call load = awaitCall("21323");
        assertEquals("102.7", load.get("AA"));
        assertEquals("25.04", load.get("AB"));
        assertEquals("102.7,25.04", text(settings.findViewById(R.id.location_tv)));
        assertEquals("茶叶店", text(settings.findViewById(R.id.type_tv)));

        // A name of a single space fails the same check as an empty name.
        type(settings, R.id.coupon_name_et, " ");
        assertEquals("请输入店铺名称", submit(settings, R.id.btn_commit));
        type(settings, R.id.coupon_name_et, "茶香小铺");
        type(settings, R.id.rescue_et, "");
        assertEquals("请输入服务费用", submit(settings, R.id.btn_commit));
        type(settings, R.id.rescue_et, "6");
        // Until a shop-front image is uploaded, the save stops at this check and sends no 21324
        // call.
        assertEquals("请上传店铺门面", submit(settings, R.id.btn_commit));
        assertNull(server.last("21324"));

        click(root(settings), R.id.shop_face_image);
        pick(settings, image());
        awaitCall("Upload.ashx?AA=99");
        click(root(settings), R.id.btn_commit);
        StandInServer.Call call = awaitCall("21324");
        // AA, AC and AD come back from S27, S31 and S25 of the load reply, AB is the typed fee, AE
        // the uploaded URL, AF/AG the position and AH the type id.
        assertEquals("茶香小铺", call.get("mbid"));
        assertEquals("茶叶", call.get("AA"));
        assertEquals("6", call.get("AB"));
        assertEquals("3公里", call.get("AC"));
        assertEquals("五华区一号", call.get("AD"));
        assertEquals("http://img.example/face.png", call.get("AE"));
        assertEquals("102.7", call.get("AF"));
        assertEquals("25.04", call.get("AG"));
        assertEquals("7", call.get("AH"));
        await(() -> "保存成功".equals(toast()));
    }

    @Test
    public void publishAProductAfterItsChecksOpensTheProductList() {
        // AFLJH holds one category with two subcategories, and their JSXFL1 ids 31 and 32 are what
        // the publish call sends.
        server.reply("21305", "{\"code\":1,\"msg\":\"\",\"S1\":\"发布商品\",\"S3\":\"商品名称\",\"S6\":\"请选择\",\"S19\":\"发布\","
                + "\"AFLJH\":[{\"DFJH1\":\"茶叶\",\"AFXFL\":[{\"JSXFL1\":\"31\",\"JSXFL2\":\"普洱\"},{\"JSXFL1\":\"32\",\"JSXFL2\":\"红茶\"}]}]}");
        // The first publish gets code 0, so its message is toasted and no screen opens. The later
        // code 1 reply opens the product list.
        server.reply("21306", "{\"code\":0,\"msg\":\"名称重复\"}");
        PostProductActivity post = start(PostProductActivity.class);
        awaitCall("21305");
        assertEquals("商品名称", text(post.findViewById(R.id.name)));

        assertEquals("请填写商品名称", submit(post, R.id.btn));
        type(post, R.id.name_et, "普洱熟茶");
        assertEquals("请选择分类", submit(post, R.id.btn));
        click(root(post), R.id.category_one_tv);
        pickerOk();
        // Confirming the picker unchanged takes its first subcategory, 普洱, whose id 31 is later
        // sent as AE.
        assertEquals("普洱", text(post.findViewById(R.id.category_one_tv)));
        assertEquals("请填写标价", submit(post, R.id.btn));
        type(post, R.id.tg_et, "99");
        assertEquals("请填写售价", submit(post, R.id.btn));
        type(post, R.id.selling_et, "59");
        assertEquals("请填写库存", submit(post, R.id.btn));
        type(post, R.id.stock_et, "100");
        assertEquals("请填写运费", submit(post, R.id.btn));
        type(post, R.id.freight_et, "0");
        assertEquals("请填写介绍", submit(post, R.id.btn));
        assertNull(server.last("21306"));

        type(post, R.id.introduce_et, "陈年熟茶");
        click(root(post), R.id.btn);
        StandInServer.Call call = awaitCall("21306");
        // mbid carries the name, AA the selling price, AB the stock, AC the freight, AD the
        // introduction, AE the subcategory id and AF the list price.
        assertEquals("普洱熟茶", call.get("mbid"));
        assertEquals("59", call.get("AA"));
        assertEquals("100", call.get("AB"));
        assertEquals("0", call.get("AC"));
        assertEquals("陈年熟茶", call.get("AD"));
        assertEquals("31", call.get("AE"));
        assertEquals("99", call.get("AF"));
        await(() -> "名称重复".equals(toast()));
        assertNull(nextIntent());

        server.reply("21306", "{\"code\":1,\"msg\":\"发布成功\"}");
        click(root(post), R.id.btn);
        awaitCall("21306", 2);
        assertEquals(ProductManagementActivity.class.getName(), awaitNextIntent().getComponent().getClassName());
    }

    @Test
    public void productListPagesEditsAndDeletesAfterConfirming() {
        String product = "{\"JSHS1\":\"p#\",\"JSHS2\":\"普洱#\",\"JSHS7\":\"库存#\",\"JSHS5\":\"#9.00\",\"JSHS10\":\"编辑\"}";
        server.reply("21307", withHeader("JH", product, 1, 10));
        server.reply("21316", OK);
        ProductManagementActivity products = start(ProductManagementActivity.class);
        // The page number is sent as mbid, starting at 1, and scrolling to the end asks for the
        // next page.
        assertEquals("1", awaitCall("21307").get("mbid"));
        RecyclerView recycler = products.findViewById(R.id.recycler);
        assertTrue(text(recycler).contains("普洱2 | 库存2"));
        assertEquals("共有商品", text(products.findViewById(R.id.title)));
        server.reply("21307", withHeader("JH", product, 11, 13));
        scrollToEnd(recycler);
        assertEquals("2", awaitCall("21307", 2).get("mbid"));
        // Page 2 answers rows 11 to 13, so the 10 earlier rows plus 3 plus the footer give 14
        // items.
        await(() -> recycler.getAdapter().getItemCount() == 14); // 13 products and the footer
        assertTrue(text(row(recycler, 12)).contains("普洱13"));

        // The edit button passes the row's JSHS1 id, "p2" for position 1, to the detail screen as
        // the extra "activityClass".
        row(recycler, 1).findViewById(R.id.edit).performClick();
        Intent edit = nextIntent();
        assertEquals(ShopProductDetailActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("p2", edit.getStringExtra("activityClass"));

        // Delete asks for confirmation first, and cancelling sends no delete call.
        row(recycler, 2).findViewById(R.id.delete).performClick();
        settle();
        click(dialogView(), R.id.tv_ui_cancel);
        assertNull(server.last("21316"));
        // The reply for the reload is queued before confirming. After the delete the list reloads
        // from page 1 with 2 rows, so 2 rows plus the footer give 3 items.
        server.reply("21307", withHeader("JH", "{\"JSHS1\":\"p#\",\"JSHS2\":\"普洱#\"}", 1, 2));
        row(recycler, 2).findViewById(R.id.delete).performClick();
        settle();
        click(dialogView(), R.id.tv_ui_confirm);
        assertEquals("p3", awaitCall("21316").get("mbid"));
        assertEquals("1", awaitCall("21307", 3).get("mbid"));
        assertEquals(3, recycler.getAdapter().getItemCount());
    }

    /**
     * This product reply has five main images a0 to a4, two detail images with ids 81 and 82, and
     * one subcategory, 32 红茶. The screen shows seven_sb checked and invoice_sb unchecked, and a
     * save sends AI "1" and AJ "0".
     */
    private static final String PRODUCT = "{\"code\":1,\"msg\":\"\",\"S1\":\"编辑商品\",\"S4\":\"普洱熟茶\",\"S9\":\"99\","
            + "\"S11\":\"59\",\"S13\":\"100\",\"S17\":\"0\",\"S21\":\"陈年熟茶\",\"S21S\":\"普洱\",\"S22\":\"1\",\"S25\":\"0\",\"S27\":\"31\","
            + "\"JHZT\":[{\"JHZTCA1\":\"a0\"},{\"JHZTCA1\":\"a1\"},{\"JHZTCA1\":\"a2\"},{\"JHZTCA1\":\"a3\"},{\"JHZTCA1\":\"a4\"}],"
            + "\"JHXIIX\":[{\"JHXIIXS\":\"d1\",\"JHXIIXS2\":\"81\"},{\"JHXIIXS\":\"d2\",\"JHXIIXS2\":\"82\"}],"
            + "\"AFLJH\":[{\"DFJH1\":\"茶叶\",\"AFXFL\":[{\"JSXFL1\":\"32\",\"JSXFL2\":\"红茶\"}]}]}";

    @Test
    public void editAProductShowsItsSwitchesAndSavesWhatIsShown() {
        server.reply("21308", PRODUCT);
        server.reply("21310", OK);
        server.reply("21309", "{\"code\":1,\"msg\":\"保存成功\"}");
        ShopProductDetailActivity edit = start(ShopProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopProductDetailActivity.class).putExtra("activityClass", "p1"));
        // The product id from the "activityClass" extra is sent as mbid on load and returned as AE
        // on save.
        assertEquals("p1", awaitCall("21308").get("mbid"));
        assertEquals("普洱熟茶", text(edit.findViewById(R.id.name_tv)));
        assertTrue(((SwitchButton) edit.findViewById(R.id.seven_sb)).isChecked());
        assertFalse(((SwitchButton) edit.findViewById(R.id.invoice_sb)).isChecked());

        click(root(edit), R.id.name_tv);
        input("熟普洱");
        assertEquals("熟普洱", text(edit.findViewById(R.id.name_tv)));
        click(root(edit), R.id.category_one_tv);
        pickerOk();
        assertEquals("红茶", text(edit.findViewById(R.id.category_one_tv)));
        RecyclerView images = edit.findViewById(R.id.recycler);
        // Tapping a main image opens the gallery picker, and the picked URL is sent with 21310 as
        // AD, next to AA "a2".
        row(images, 0).performClick();
        assertEquals(GallerySelectActivity.class.getName(), shadowOf(edit).peekNextStartedActivity().getComponent().getClassName());
        pick(edit, "http://img.example/new.png");

        click(root(edit), R.id.btn);
        StandInServer.Call mainImages = awaitCall("21310");
        assertEquals("http://img.example/new.png", mainImages.get("AD"));
        assertEquals("a2", mainImages.get("AA"));
        StandInServer.Call call = awaitCall("21309");
        // The save sends the edited name as mbid and the only subcategory 32 as AG. AA and AH
        // carry the reply's S11 and S9 prices.
        assertEquals("熟普洱", call.get("mbid"));
        assertEquals("59", call.get("AA"));
        assertEquals("p1", call.get("AE"));
        assertEquals("32", call.get("AG"));
        assertEquals("99", call.get("AH"));
        assertEquals("1", call.get("AI"));
        assertEquals("0", call.get("AJ"));
        await(() -> "保存成功".equals(toast()));

        // Clearing stock through the input dialog makes the next save stop at the stock check, so
        // the call count stays at one.
        click(root(edit), R.id.stock_et);
        input("");
        assertEquals("请填写库存", submit(edit, R.id.btn));
        assertEquals(1, server.calls("21309").size());
        // The specs screen gets the same product id that this screen was opened with.
        click(root(edit), R.id.norms_cl);
        Intent specs = nextIntent();
        assertEquals(ShopCategoryActivity.class.getName(), specs.getComponent().getClassName());
        assertEquals("p1", specs.getStringExtra("activityClass"));
    }

    @Test
    public void editAProductAddsAndDeletesDetailImagesAndNeedsFiveMainImages() {
        server.reply("21308", PRODUCT);
        server.reply("21311", "{\"code\":1,\"msg\":\"已添加\"}");
        server.reply("21312", OK);
        ShopProductDetailActivity edit = start(ShopProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopProductDetailActivity.class).putExtra("activityClass", "p1"));
        awaitCall("21308");
        RecyclerView details = edit.findViewById(R.id.detail_recycler);
        assertEquals(2, details.getAdapter().getItemCount());

        // Adding a detail image sends the product id and the picked URL, and the product is then
        // loaded again as the second 21308 call.
        click(root(edit), R.id.add);
        pick(edit, "http://img.example/d3.png");
        StandInServer.Call add = awaitCall("21311");
        assertEquals("p1", add.get("mbid"));
        assertEquals("http://img.example/d3.png", add.get("AA"));
        awaitCall("21308", 2);

        // Deleting detail row 1 sends that image's JHXIIXS2 id, 82, and the list drops to one row.
        row(details, 1).findViewById(R.id.fl_image_delete).performClick();
        assertEquals("82", awaitCall("21312").get("AA"));
        await(() -> details.getAdapter().getItemCount() == 1);

        // Removing the a4 object leaves `"a3"},]`, and the second replace turns that into
        // `"a3"}]`. This gives a valid reply with four main images, which the save rejects without
        // sending 21310.
        server.reply("21308", PRODUCT.replace("{\"JHZTCA1\":\"a4\"}", "").replace("\"a3\"},", "\"a3\"}"));
        ShopProductDetailActivity few = start(ShopProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopProductDetailActivity.class).putExtra("activityClass", "p2"));
        awaitCall("21308", 3);
        assertEquals("请上传图片", submit(few, R.id.btn));
        assertNull(server.last("21310"));
    }

    @Test
    public void specsListAddWithAnImageAndDelete() {
        server.reply("21315", "{\"code\":1,\"msg\":\"\",\"JHHG\":[{\"JHHGA\":\"s1\",\"JHHGB\":\"357克\",\"JHHGD\":\"59\"},"
                + "{\"JHHGA\":\"s2\",\"JHHGB\":\"500克\",\"JHHGD\":\"79\"}]}");
        server.reply("21313", "{\"code\":1,\"msg\":\"已添加\"}");
        server.reply("21314", "{\"code\":1,\"msg\":\"已删除\"}");
        Activity host = start(Activity.class);
        // The static starter launches the specs screen from the host, and next() returns the
        // started activity.
        ShopCategoryActivity.start(host, "p1");
        ShopCategoryActivity specs = (ShopCategoryActivity) next();
        assertEquals("p1", awaitCall("21315").get("mbid"));
        RecyclerView recycler = specs.findViewById(R.id.recycler);
        // Each spec row shows JHHGB and JHHGD, for example "357克 | 59".
        assertTrue(text(recycler).contains("357克 | 59"));

        click(root(specs), R.id.add);
        View dialog = dialogView();
        // The dialog's image picker is started by the activity, so its result is fed back to the
        // activity and not to the dialog.
        click(dialog, R.id.image);
        pick(specs, "http://img.example/spec.png");
        ((EditText) dialog.findViewById(R.id.name)).setText("1000克");
        ((EditText) dialog.findViewById(R.id.price)).setText("139");
        click(dialog, R.id.btn_dialog_custom_ok);
        // The add call sends the product id, the price as AA, the name as AB and the picked image
        // as AC. The list then reloads and the dialog closes.
        StandInServer.Call add = awaitCall("21313");
        assertEquals("p1", add.get("mbid"));
        assertEquals("139", add.get("AA"));
        assertEquals("1000克", add.get("AB"));
        assertEquals("http://img.example/spec.png", add.get("AC"));
        awaitCall("21315", 2);
        await(() -> !dialog().isShowing());

        row(recycler, 1).findViewById(R.id.delete).performClick();
        // Deleting row 1 sends its JHHGA id "s2" and reloads the list.
        StandInServer.Call delete = awaitCall("21314");
        assertEquals("p1", delete.get("mbid"));
        assertEquals("s2", delete.get("AA"));
        awaitCall("21315", 3);
        await(() -> "已删除".equals(toast()));
    }

    @Test
    public void shopOrdersTabsAndShippingWithItsChecks() {
        String order = "{\"JHS1\":\"o#\",\"JHS2\":\"订单号#\",\"JHS4\":\"普洱#\",\"JHS10\":\"发货\"}";
        server.reply("21318", withHeader("JH", order, 1, 10));
        server.reply("21325", withHeader("JH", order.replace("发货", "已发货"), 3, 3));
        server.reply("21317", withHeader("JH", order, 4, 6));
        server.reply("21319", "{\"code\":1,\"msg\":\"已发货\"}");
        // The three tabs load through calls 21318, 21325 and 21317, each sending the page number
        // as mbid.
        ShopOrdersActivity orders = start(ShopOrdersActivity.class);
        assertEquals("1", awaitCall("21318").get("mbid"));
        RecyclerView recycler = orders.findViewById(R.id.recycler);
        assertTrue(text(row(recycler, 1)).contains("订单号2 | 普洱2 | 发货"));
        for (int page = 2; page <= 3; page++) {
            // page * 10 - 9 gives the first row number, 11 for page 2 and 21 for page 3, and the
            // last page stops at row 22.
            server.reply("21318", withHeader("JH", order, page * 10 - 9, page == 2 ? 20 : 22));
            scrollToEnd(recycler);
            assertEquals(String.valueOf(page), awaitCall("21318", page).get("mbid"));
        }
        // 22 orders plus the footer give 23 items.
        await(() -> recycler.getAdapter().getItemCount() == 23); // 22 orders and the footer
        assertTrue(text(row(recycler, 21)).contains("订单号22"));

        TabLayout tabs = orders.findViewById(R.id.tab);
        tabs.getTabAt(1).select();
        awaitCall("21325");
        // The second tab's one order has JHS10 "已发货", and tapping its logistics button opens no
        // dialog.
        assertEquals(2, recycler.getAdapter().getItemCount());
        row(recycler, 0).findViewById(R.id.logistics).performClick();
        settle();
        assertNull(dialog());
        tabs.getTabAt(2).select();
        assertEquals("1", awaitCall("21317").get("mbid"));
        // The third tab gets rows 4 to 6, so 3 orders plus the footer give 4 items.
        assertEquals(4, recycler.getAdapter().getItemCount());
        server.reply("21318", withHeader("JH", order, 1, 2));
        tabs.getTabAt(0).select();
        // Going back to the first tab loads page 1 again, as the fourth 21318 call.
        assertEquals("1", awaitCall("21318", 4).get("mbid"));

        row(recycler, 1).findViewById(R.id.logistics).performClick();
        settle();
        View dialog = dialogView();
        ShadowToast.reset();
        // The shipping dialog checks the courier name before the tracking number and sends nothing
        // while either is missing.
        click(dialog, R.id.btn_dialog_custom_ok);
        assertEquals("请填写快递名称", toast());
        ((EditText) dialog.findViewById(R.id.name)).setText("顺丰");
        click(dialog, R.id.btn_dialog_custom_ok);
        assertEquals("请填写快递单号", toast());
        assertNull(server.last("21319"));
        ((EditText) dialog.findViewById(R.id.price)).setText("SF1001");
        click(dialog, R.id.btn_dialog_custom_ok);
        StandInServer.Call ship = awaitCall("21319");
        // The call names the order of row 1, "o2". The list then reloads from page 1 and the
        // dialog closes.
        assertEquals("o2", ship.get("mbid"));
        assertEquals("顺丰", ship.get("AA"));
        assertEquals("SF1001", ship.get("AB"));
        assertEquals("1", awaitCall("21318", 5).get("mbid"));
        await(() -> !dialog().isShowing());
    }

    @Test
    public void galleryPagesAddsACroppedUploadAndDeletesAfterConfirming() throws Exception {
        server.reply("21302", withHeader("JH", "{\"JSHS1\":\"g#\",\"JSHS2\":\"http://img.example/g#.png\"}", 1, 10));
        server.reply("Upload.ashx?AA=44", "{\"code\":\"1\",\"msg\":\"http://img.example/up.png\"}");
        server.reply("21303", "{\"code\":1,\"msg\":\"已加入图库\"}");
        server.reply("21304", "{\"code\":1,\"msg\":\"已删除\"}");
        GalleryActivity gallery = start(GalleryActivity.class);
        assertEquals("1", awaitCall("21302").get("mbid"));
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        server.reply("21302", withHeader("JH", "{\"JSHS1\":\"g#\",\"JSHS2\":\"http://img.example/g#.png\"}", 11, 12));
        // Scrolling to the last row loads page 2 with rows 11 and 12, so 12 images plus the footer
        // give 13 items.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        assertEquals("2", awaitCall("21302", 2).get("mbid"));
        await(() -> recycler.getAdapter().getItemCount() == 13);

        // A long click asks for confirmation, then deletes that image's JSHS1 id, "g12" for
        // position 11, and reloads page 1.
        row(recycler, 11).performLongClick();
        settle();
        click(dialogView(), R.id.tv_ui_confirm);
        assertEquals("g12", awaitCall("21304").get("mbid"));
        assertEquals("1", awaitCall("21302", 3).get("mbid"));

        // The right title button opens the image picker. Its result starts the crop screen, and
        // the crop result's file is uploaded through AA=44.
        gallery.onRightClick(null);
        assertEquals(ImageSelectActivity.class.getName(), shadowOf(gallery).peekNextStartedActivity().getComponent().getClassName());
        pick(gallery, image());
        Intent crop = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        shadowOf(gallery).receiveResult(crop, Activity.RESULT_OK, new Intent()
                .putExtra("fileUri", Uri.fromFile(new File(image()))).putExtra("fileName", "crop.jpg"));
        assertTrue(awaitCall("Upload.ashx?AA=44").files.containsKey("file"));
        // The uploaded URL is added to the gallery as mbid of 21303, and page 1 is then loaded
        // again.
        assertEquals("http://img.example/up.png", awaitCall("21303").get("mbid"));
        assertEquals("1", awaitCall("21302", 4).get("mbid"));
        await(() -> "已加入图库".equals(toast()));
    }

    @Test
    public void gallerySelectNeedsOnePicksOneAndPreviewsByTap() {
        server.reply("21302", withHeader("JH", "{\"JSHS1\":\"g#\",\"JSHS2\":\"http://img.example/g#.png\"}", 1, 3));
        // With maxSelect 1, confirming with nothing checked toasts and keeps the screen open.
        GallerySelectActivity select = start(GallerySelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GallerySelectActivity.class).putExtra("maxSelect", 1));
        awaitCall("21302");
        assertEquals("请选择一张图片", submit(select, R.id.fab_image_select_floating));
        assertFalse(select.isFinishing());

        RecyclerView recycler = select.findViewById(R.id.rv_image_select_list);
        row(recycler, 0).findViewById(R.id.fl_image_select_check).performClick();
        // Checking row 2 after row 0 leaves only row 2's image selected, as the returned list
        // shows.
        row(recycler, 2).findViewById(R.id.fl_image_select_check).performClick();
        // Tapping the row body, not its check box, opens the preview.
        row(recycler, 1).performClick();
        Intent preview = nextIntent();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        click(root(select), R.id.fab_image_select_floating);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(Arrays.asList("http://img.example/g3.png"),
                shadowOf(select).getResultIntent().getStringArrayListExtra("imageList"));
    }

    @Test
    public void postACouponFromTheMeTabWithThePositionOpensTheCoupons() throws Exception {
        locate();
        loadStartData();
        // The Me tab shows only the entries from this 20114 reply, here the single coupon entry.
        server.reply("20114", "{\"code\":1,\"msg\":\"\",\"GNJH\":[{\"S1\":\"\",\"S2\":\"推广优惠券\",\"S3\":\"3\",\"S4\":\"1\"}]}");
        server.reply("20320", "{\"code\":1,\"msg\":\"\",\"S2\":\"发布优惠券\",\"S3\":\"优惠券名称\",\"S10\":\"一天\",\"S11\":\"长期\","
                + "\"S13\":[{\"JH2\":\"满减券\"},{\"JH2\":\"折扣券\"}],\"body\":[{\"JH1\":\"说明一\"}]}");
        server.reply("20321", "{\"code\":0,\"msg\":\"余额不足\"}");
        clickEntry(meTab(), "推广优惠券");
        Intent intent = nextIntent();
        assertEquals(PostCouponActivity.class.getName(), intent.getComponent().getClassName());
        PostCouponActivity post = start(PostCouponActivity.class, intent);
        // The load call sends the stored uid under "sb", and the screen shows the located position
        // joined by a semicolon.
        assertEquals(UidUtil.getUid(post, "id"), awaitCall("20320").get("sb"));
        assertEquals("发布优惠券", text(post.findViewById(R.id.title)));
        assertEquals("长期", text(post.findViewById(R.id.time_two)));
        assertEquals("店铺地址: 102.7;25.04", text(post.findViewById(R.id.gps)));

        type(post, R.id.coupon_name_et, "新店券");
        type(post, R.id.coupon_money_et, "10");
        type(post, R.id.coupon_number_et, "100");
        type(post, R.id.coupon_illustrate_et, "满50可用");
        type(post, R.id.address_et, "五华区一号");
        // no validity is shown as chosen before a choice (the code holds none)
        assertEquals(-1, ((RadioGroup) post.findViewById(R.id.time_radio_group)).getCheckedRadioButtonId());
        click(root(post), R.id.time_two);
        click(root(post), R.id.btn_commit);
        // The coupon call sends the typed fields as AA to AD and the address as AI. AE is "1000"
        // after picking time_two, and AG/AH carry the located position.
        StandInServer.Call call = awaitCall("20321");
        assertEquals("新店券", call.get("AA"));
        assertEquals("10", call.get("AB"));
        assertEquals("100", call.get("AC"));
        assertEquals("满50可用", call.get("AD"));
        assertEquals("1000", call.get("AE"));
        assertEquals("102.7", call.get("AG"));
        assertEquals("25.04", call.get("AH"));
        assertEquals("五华区一号", call.get("AI"));
        // A code 0 reply opens no screen, while the later code 1 reply opens the coupon list.
        assertNull(nextIntent());

        server.reply("20321", OK);
        click(root(post), R.id.btn_commit);
        awaitCall("20321", 2);
        assertEquals(CouponActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void merchantFormsOfflineDontCrash() throws Exception {
        locate();
        start(PostCouponActivity.class);
        awaitCall("20320");
        start(PostProductActivity.class);
        awaitCall("21305");
        start(ShopProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopProductDetailActivity.class).putExtra("activityClass", "p1"));
        awaitCall("21308");
        ShopMemberSettingActivity settings = start(ShopMemberSettingActivity.class);
        awaitCall("21323");
        click(root(settings), R.id.shop_face_image);
        pick(settings, image());
        awaitCall("Upload.ashx?AA=99");
        ShopMemberActivity apply = start(ShopMemberActivity.class);
        int[] slots = {R.id.image, R.id.image2, R.id.image3};
        // Counting from 2 skips the settings screen's upload, which was the first upload call.
        for (int i = 0; i < 3; i++) {
            click(root(apply), slots[i]);
            pick(apply, image());
            awaitCall("Upload.ashx?AA=99", i + 2);
        }
        settle();
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void productsAndSpecsOfflineDontCrash() {
        // The delete call and the page-2 reply "x", which is not JSON, leave the first 10 rows and
        // the footer, 11 items.
        server.reply("21307", withHeader("JH", "{\"JSHS1\":\"p#\",\"JSHS2\":\"普洱#\"}", 1, 10));
        ProductManagementActivity products = start(ProductManagementActivity.class);
        awaitCall("21307");
        RecyclerView recycler = products.findViewById(R.id.recycler);
        row(recycler, 0).findViewById(R.id.delete).performClick();
        settle();
        click(dialogView(), R.id.tv_ui_confirm);
        awaitCall("21316");
        server.reply("21307", "x");
        scrollToEnd(recycler);
        awaitCall("21307", 2);
        assertEquals(11, recycler.getAdapter().getItemCount());

        server.reply("21308", PRODUCT);
        server.reply("21309", OK);
        ShopProductDetailActivity edit = start(ShopProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopProductDetailActivity.class).putExtra("activityClass", "p1"));
        awaitCall("21308");
        // The save and the detail-image add run without replies for 21310 and 21311.
        click(root(edit), R.id.btn);
        awaitCall("21310");
        awaitCall("21309");
        click(root(edit), R.id.add);
        pick(edit, "http://img.example/d3.png");
        awaitCall("21311");

        Activity host = start(Activity.class);
        ShopCategoryActivity.start(host, "p1");
        ShopCategoryActivity specs = (ShopCategoryActivity) next();
        awaitCall("21315");
        // Confirming an empty spec dialog still sends the add call, which gets no reply here.
        click(root(specs), R.id.add);
        click(dialogView(), R.id.btn_dialog_custom_ok);
        awaitCall("21313");
        settle();
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void shopOrdersAndGalleryOfflineDontCrash() throws Exception {
        // Shipping, the second tab, the gallery delete and the gallery add all run without their
        // replies queued.
        server.reply("21318", withHeader("JH", "{\"JHS1\":\"o#\",\"JHS2\":\"订单号#\",\"JHS10\":\"发货\"}", 1, 2));
        ShopOrdersActivity orders = start(ShopOrdersActivity.class);
        awaitCall("21318");
        row(orders.findViewById(R.id.recycler), 0).findViewById(R.id.logistics).performClick();
        settle();
        View dialog = dialogView();
        ((EditText) dialog.findViewById(R.id.name)).setText("顺丰");
        ((EditText) dialog.findViewById(R.id.price)).setText("SF1001");
        click(dialog, R.id.btn_dialog_custom_ok);
        awaitCall("21319");
        ((TabLayout) orders.findViewById(R.id.tab)).getTabAt(1).select();
        awaitCall("21325");

        server.reply("21302", withHeader("JH", "{\"JSHS1\":\"g#\",\"JSHS2\":\"http://img.example/g#.png\"}", 1, 2));
        server.reply("Upload.ashx?AA=44", "{\"code\":\"1\",\"msg\":\"http://img.example/up.png\"}");
        GalleryActivity gallery = start(GalleryActivity.class);
        awaitCall("21302");
        row(gallery.findViewById(R.id.recycler), 0).performLongClick();
        settle();
        click(dialogView(), R.id.tv_ui_confirm);
        awaitCall("21304");
        gallery.onRightClick(null);
        pick(gallery, image());
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("fileUri", Uri.fromFile(new File(image()))).putExtra("fileName", "crop.jpg"));
        awaitCall("21303");
        settle();
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void noMorePagesKeepTheRowsAndAnEmptyFirstPageClearsThem() {
        String product = "{\"JSHS1\":\"p#\",\"JSHS2\":\"普洱#\"}";
        server.reply("21307", withHeader("JH", product, 1, 10));
        ProductManagementActivity products = start(ProductManagementActivity.class);
        awaitCall("21307");
        // A code 0 answer for page 2 keeps the loaded rows, so the list stays at 10 rows plus the
        // footer.
        server.reply("21307", "{\"code\":0,\"msg\":\"\"}");
        RecyclerView recycler = products.findViewById(R.id.recycler);
        scrollToEnd(recycler);
        assertEquals("2", awaitCall("21307", 2).get("mbid"));
        assertEquals(11, recycler.getAdapter().getItemCount()); // 10 products and the footer

        String order = "{\"JHS1\":\"o#\",\"JHS2\":\"订单号#\"}";
        server.reply("21318", withHeader("JH", order, 1, 10));
        ShopOrdersActivity orders = start(ShopOrdersActivity.class);
        awaitCall("21318");
        server.reply("21318", "{\"code\":0,\"msg\":\"\"}");
        RecyclerView orderList = orders.findViewById(R.id.recycler);
        scrollToEnd(orderList);
        assertEquals("2", awaitCall("21318", 2).get("mbid"));
        assertEquals(11, orderList.getAdapter().getItemCount());

        server.reply("21302", withHeader("JH", "{\"JSHS1\":\"g#\",\"JSHS2\":\"http://img.example/g#.png\"}", 1, 1));
        server.reply("21304", "{\"code\":1,\"msg\":\"已删除\"}");
        GalleryActivity gallery = start(GalleryActivity.class);
        awaitCall("21302");
        // A code 0 answer for the reload of page 1 after a delete clears the list, leaving no row
        // text.
        server.reply("21302", "{\"code\":0,\"msg\":\"\"}");
        RecyclerView images = gallery.findViewById(R.id.recycler);
        row(images, 0).performLongClick();
        settle();
        click(dialogView(), R.id.tv_ui_confirm);
        awaitCall("21302", 2);
        assertTrue(text(images).isEmpty());
    }

    @Test
    public void aSecondSpecWithoutAnImageSendsNoImage() {
        server.reply("21315", "{\"code\":1,\"msg\":\"\",\"JHHG\":[]}");
        server.reply("21313", "{\"code\":1,\"msg\":\"已添加\"}");
        Activity host = start(Activity.class);
        ShopCategoryActivity.start(host, "p1");
        ShopCategoryActivity specs = (ShopCategoryActivity) next();
        awaitCall("21315");
        click(root(specs), R.id.add);
        // Only the first dialog gets an image. The second add sends an empty AC, so the first
        // dialog's image is not carried over.
        click(dialogView(), R.id.image);
        pick(specs, "http://img.example/spec.png");
        click(dialogView(), R.id.btn_dialog_custom_ok);
        assertEquals("http://img.example/spec.png", awaitCall("21313").get("AC"));
        await(() -> !dialog().isShowing());
        click(root(specs), R.id.add);
        click(dialogView(), R.id.btn_dialog_custom_ok);
        assertEquals("", awaitCall("21313", 2).get("AC"));
    }
}
