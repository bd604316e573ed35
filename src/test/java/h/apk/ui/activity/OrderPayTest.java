/*
 * Drives the pay, order list, nearby shop, coupon and cash back screens under Robolectric and
 * checks both what they show and what they send to the server. Each test first sets canned server
 * replies by call key, then starts a screen through its static start method and picks up the
 * started activity or intent. It then waits for the expected calls and asserts on their
 * parameters, the visible text, toasts and dialogs. The offline tests leave replies unset or
 * unparseable and only require that the crash list stays empty.
 */
package h.apk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.king.zxing.CameraScan;
import com.pellera.qspay.alipay.AliPayInfo;

import org.junit.Test;
import org.pellera.qspay.core.PAY_TYPE;
import org.pellera.qspay.core.PayAPI;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import h.apk.AppTest;
import h.apk.R;
import h.apk.ui.dialog.CodeDialog;
import stub.server.StandInServer;

/** Paying an order, the order list, nearby shops, the user's coupons and cash back. */
public class OrderPayTest extends AppTest {

    /**
     * Canned reply for loading an order, shared by the pay tests. Its single body line has N3
     * 59.00 and N4 2, shown as ¥59.00. S2 118.00 is the total: the buy call sends it as AB and the
     * recharge dialog prints it. S1 o1 comes back as mbid in the address and pay calls.
     */
    private static final String ORDER = "{\"code\":1,\"msg\":\"\",\"S1\":\"o1\",\"S2\":\"118.00\","
            + "\"S3\":\"北京市东城区一号\",\"S4\":\"0\",\"S5\":\"张三\",\"S6\":\"13800000000\",\"S7\":\"尽快发货\","
            + "\"body\":[{\"N1\":\"云南普洱熟茶\",\"N2\":\"\",\"N3\":\"59.00\",\"N4\":\"2\",\"N5\":\"357克\"}]}";

    /**
     * Reads the adapter's backing data rows, so footers are not counted, unlike getItemCount. The
     * cast holds only for lists backed by BaseQuickAdapter.
     */
    private static List<?> data(RecyclerView recycler) {
        return ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData();
    }

    /** The pay screen of product p1, kept with its controller to bring it back to the front. */
    private ActivityController<PayActivity> pay() {
        // The reply must be set before the screen is built, because setup already triggers the
        // load.
        server.reply("20205", ORDER);
        // start only records an intent on the host; building the activity from that intent keeps a
        // controller, so a test can later pause and resume the screen.
        PayActivity.start(host(), "p1", "2", 12, "0");
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, nextIntent()).setup();
        StandInServer.Call call = awaitCall("20205");
        // The product start arguments map onto the load call: product id to mbid, "2" to AA, and
        // the int 12 to AC as the string "12".
        assertEquals("p1", call.get("mbid"));
        assertEquals("2", call.get("AA"));
        assertEquals("12", call.get("AC"));
        return pay;
    }

    /**
     * Makes the nearby screen find these coordinates: it grants both location permissions, enables
     * the network provider and sets that provider's last known location. It must run before the
     * screen starts.
     */
    private static void grantLocation(double latitude, double longitude) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    @Test
    public void payShowsTheOrderChangesTheAddressAndPaysFromTheBalance() {
        ActivityController<PayActivity> pay = pay();
        View screen = pay.get().getWindow().getDecorView();
        String shown = text(screen);
        for (String s : new String[] {"北京市东城区一号", "张三", "13800000000", "云南普洱熟茶", "357克", "¥59.00",
                "运费(0)元", "118.00"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }

        // Set before the click so that saving the address answers success.
        server.reply("20209", "{\"code\":1,\"msg\":\"修改成功\"}");
        click(screen, R.id.address_cl);
        Activity address = next();
        assertEquals("北京市东城区一号", ((TextView) address.findViewById(R.id.old_address)).getText().toString());
        ((EditText) address.findViewById(R.id.consignee_et)).setText("李四");
        ((EditText) address.findViewById(R.id.number_et)).setText("13900000000");
        ((EditText) address.findViewById(R.id.street_et)).setText("天河路1号");
        // A commit with no region picked is refused with a toast, and the null last call shows
        // that nothing was sent.
        click(address.getWindow().getDecorView(), R.id.btn_commit);
        assertEquals("请选择地区", toast());
        assertNull(server.last("20209"));
        // Tapping the street field opens the region picker, where province, city and district are
        // tapped in that order.
        click(address.getWindow().getDecorView(), R.id.street);
        View picker = dialogView();
        tap(picker, "广东省");
        tap(picker, "广州市");
        tap(picker, "天河区");
        click(address.getWindow().getDecorView(), R.id.btn_commit);
        StandInServer.Call call = awaitCall("20209");
        assertEquals("o1", call.get("mbid"));
        assertEquals("李四", call.get("AA"));
        assertEquals("13900000000", call.get("AB"));
        // AC is the three picked names followed by the street, with no separator: 广东省 + 广州市 + 天河区
        // + 天河路1号.
        assertEquals("广东省广州市天河区天河路1号", call.get("AC"));
        assertTrue(address.isFinishing());
        // Loads so far are counted, so that waiting for loads + 1 catches the reload that pause
        // and resume must trigger. That reload sends the order id o1 as AB, while the first load
        // sent the product id as mbid.
        int loads = server.calls("20205").size();
        pay.pause().resume();
        assertEquals("o1", awaitCall("20205", loads + 1).get("AB"));

        // The check call 20709 returns code 0, so its msg is toasted and the pay call 20701 never
        // goes out.
        server.reply("20709", "{\"code\":0,\"msg\":\"库存不足\"}");
        click(screen, R.id.buy);
        awaitCall("20709");
        assertEquals("库存不足", toast());
        assertNull(server.last("20701"));

        // With the check passing, pay sends the order id and the total, then opens the order list
        // on tab position 2.
        server.reply("20709", "{\"code\":1,\"msg\":\"\"}");
        server.reply("20701", "{\"code\":1,\"msg\":\"\"}");
        click(screen, R.id.buy);
        call = awaitCall("20701");
        assertEquals("o1", call.get("mbid"));
        assertEquals("118.00", call.get("AB"));
        Intent orders = nextIntent();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("position", -1));
    }

    @Test
    public void payDialogPaysOnceThenTheBalanceSettlesTheOrder() {
        View screen = pay().get().getWindow().getDecorView();
        // Code 6 from the check opens the recharge dialog for the order total instead of a toast.
        server.reply("20709", "{\"code\":6,\"msg\":\"余额不足\"}");
        server.reply("x.ashx", "alipay_order_1");
        server.reply("20701", "{\"code\":1,\"msg\":\"\"}");
        click(screen, R.id.buy);
        awaitCall("20709");
        View dialog = dialogView();
        assertTrue(text(dialog).contains("充值金额：118.00"));
        // Confirming before a method is chosen only toasts; x.ashx is not called.
        click(dialog, R.id.tv_ui_confirm);
        assertEquals("请选择充值方式", toast());
        assertNull(server.last("x.ashx"));

        click(dialog, R.id.ali);
        click(dialog, R.id.tv_ui_confirm);
        // The recharge call goes to the pay host with AA "3" and the amount as mbid.
        StandInServer.Call call = awaitCall("x.ashx");
        assertEquals("pay.example", call.host);
        assertEquals("3", call.get("AA"));
        assertEquals("118.00", call.get("mbid"));
        // The returned string reaches PayAPI as the pay parameter. With no result queued, the
        // payment fails, a failure toast shows and the order stays unpaid.
        settle();
        assertEquals(PAY_TYPE.ALIPAY, PayAPI.lastPayType);
        assertEquals("alipay_order_1", ((AliPayInfo) PayAPI.lastPayInfo).payParam);
        assertEquals("支付失败", toast());
        assertNull(server.last("20701"));

        // Queues a paid result, so the next confirm asks x.ashx again and then settles the order
        // with call 20701. That makes two recharge calls in all, one per confirm.
        PayAPI.nextResult(PayAPI.Result.PAID);
        click(dialog, R.id.tv_ui_confirm);
        awaitCall("20701");
        assertEquals("o1", server.last("20701").get("mbid"));
        assertEquals(2, server.calls("x.ashx").size());
        for (StandInServer.Call pays : server.calls("x.ashx")) {
            assertEquals("pay.example", pays.host);
        }
        assertEquals(OrderActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void ordersOpenOnToShipWithConfirmPageAndConfirmReceipt() {
        // Each # in the template is replaced by the row number that list fills in from the given
        // range. Row 1 therefore has order id o1 and shop 茶店1.
        String row = "{\"S1\":\"o#\",\"S5\":\"待发货\",\"S15\":\"普洱#\",\"S16\":\"茶店#\",\"S20\":\"确认收货\"}";
        server.reply("21102", list("body", row, 1, 10));
        OrderActivity.start(host(), 2);
        Activity order = next();
        // Pages are numbered from "1" and sent as mbid.
        assertEquals("1", awaitCall("21102", 1).get("mbid"));
        TabLayout tab = order.findViewById(R.id.tab);
        assertEquals(2, tab.getSelectedTabPosition());
        RecyclerView recycler = order.findViewById(R.id.recycler);
        View first = row(recycler, 0);
        assertTrue(text(first).contains("茶店1"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.confirm).getVisibility());

        // The second page holds only rows 11 and 12, so a further scroll adds a no-more footer and
        // asks nothing. The call count stays at 2 and the data holds 12 rows.
        server.reply("21102", list("body", row, 11, 12));
        scrollToEnd(recycler);
        assertEquals("2", awaitCall("21102", 2).get("mbid"));
        scrollToEnd(recycler);
        assertEquals(12, data(recycler).size());
        assertTrue(text(recycler), text(recycler).contains("没有更多了"));
        assertEquals(2, server.calls("21102").size());

        server.reply("21106", "{\"code\":1,\"msg\":\"已确认收货\"}");
        // The reload after confirming returns rows 2 to 10. The first row then reads 茶店2, which
        // proves the list is replaced rather than appended to.
        server.reply("21102", list("body", row, 2, 10));
        row(recycler, 0).findViewById(R.id.confirm).performClick();
        // Confirming sends the row's order id, then reloads from page 1 before the toast is
        // checked.
        assertEquals("o1", awaitCall("21106").get("mbid"));
        assertEquals("1", awaitCall("21102", 3).get("mbid"));
        assertEquals("已确认收货", toast());
        assertEquals("茶店2", text(row(recycler, 0).findViewById(R.id.title)));
    }

    @Test
    public void orderTabsShowTheirOwnRowsEmptyTabsEmptyAndUnpaidRowsGoToPay() {
        // Each tab has its own call key: tab 0 uses 21101, tab 1 uses 21103 and tab 3 uses 21104.
        server.reply("21101", list("body", "{\"S1\":\"a#\",\"S5\":\"已完成\",\"S16\":\"全部#\"}", 1, 3));
        server.reply("21103", list("body", "{\"S1\":\"u#\",\"S5\":\"待付款\",\"S16\":\"待付#\"}", 1, 2));
        server.reply("21104", "{\"code\":0,\"msg\":\"暂无订单\"}");
        server.reply("20205", ORDER);
        OrderActivity.start(host(), 0);
        Activity order = next();
        awaitCall("21101");
        RecyclerView recycler = order.findViewById(R.id.recycler);
        assertEquals("全部3", text(row(recycler, 2).findViewById(R.id.title)));
        // These rows carry no S20, and their confirm button is hidden.
        assertEquals(View.GONE, row(recycler, 0).findViewById(R.id.confirm).getVisibility());

        // Clicking a finished order row starts no screen.
        row(recycler, 0).performClick();
        assertNull(nextIntent());

        TabLayout tab = order.findViewById(R.id.tab);
        tab.getTabAt(1).select();
        assertEquals("1", awaitCall("21103").get("mbid"));
        assertEquals(2, data(recycler).size());
        assertEquals("待付2", text(row(recycler, 1).findViewById(R.id.title)));

        tab.getTabAt(3).select();
        // A code 0 reply empties the list, clearing the rows the previous tab left behind.
        awaitCall("21104");
        assertTrue(data(recycler).isEmpty());
        assertFalse(text(recycler).contains("待付"));

        // Selecting the tab again loads it again, so a second 21103 call is awaited.
        tab.getTabAt(1).select();
        awaitCall("21103", 2);
        // An unpaid row opens the pay screen by order: its load sends the order id u2 as AB and
        // "0" as mbid.
        row(recycler, 1).performClick();
        assertEquals(PayActivity.class, next().getClass());
        StandInServer.Call call = awaitCall("20205");
        assertEquals("u2", call.get("AB"));
        assertEquals("0", call.get("mbid"));
    }

    @Test
    public void nearbyShowsTheHeaderAndTheShopsByLocation() {
        grantLocation(23.1, 113.3);
        server.reply("20207", "{\"code\":1,\"msg\":\"\",\"S1\":\"广州\",\"S2\":\"搜索商家\",\"S3\":\"附近商家\","
                + "\"body\":[{\"S2\":\"\",\"S3\":\"美食\"},{\"S2\":\"\",\"S3\":\"茶饮\"}]}");
        server.reply("20208", list("body", "{\"S2\":\"茶店#\",\"S4\":\"#00米\",\"S10\":\"营业中\"}", 1, 2));
        NearbyActivity.start(host());
        Activity nearby = next();
        awaitCall("20207");
        StandInServer.Call call = awaitCall("20208");
        assertEquals("1", call.get("mbid"));
        // Longitude is sent as AA and latitude as AB, each as the double's string form.
        assertEquals("113.3", call.get("AA"));
        assertEquals("23.1", call.get("AB"));
        // page 1 is asked and shown once: two shops and the footer
        assertEquals(1, server.calls("20208").size());
        // Three items are two shops plus the footer; the data alone holds 2.
        assertEquals(3, ((RecyclerView) nearby.findViewById(R.id.recycler_two)).getAdapter().getItemCount());
        String shown = text(nearby.getWindow().getDecorView());
        for (String s : new String[] {"广州V", "搜索商家", "附近商家", "美食", "茶饮", "茶店1", "100米"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }

    @Test
    public void nearbyWithoutLocationPermissionAsksAndStillShowsTheScreen() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The provider is enabled but no permission is granted.
        server.reply("20207", "{\"code\":1,\"msg\":\"\",\"S1\":\"广州\",\"S2\":\"搜索商家\",\"S3\":\"附近商家\",\"body\":[]}");
        server.reply("20208", list("body", "{\"S2\":\"茶店#\"}", 1, 2));
        NearbyActivity.start(host());
        Activity nearby = next();
        awaitCall("20207");
        // Without permission the shop list is still requested, with coordinate "0.0".
        assertEquals("0.0", awaitCall("20208").get("AA"));
        assertTrue(text(nearby.getWindow().getDecorView()).contains("附近商家"));
        assertTrue(text(nearby.findViewById(R.id.recycler_two)).contains("茶店2"));
        ShadowActivity.PermissionsRequest request = shadowOf(nearby).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void myCouponsShowTheCodeTheMapMenuAndRedeemAScannedCode() {
        // Coupons arrive under the key Panda. Only the first carries coordinates, S10 113.3 and
        // S11 23.1.
        server.reply("20314", "{\"code\":1,\"msg\":\"\",\"Panda\":[{\"S1\":\"c1\",\"S2\":\"茶店1\",\"S3\":\"10元\","
                + "\"S6\":\"导航\",\"S7\":\"未使用\",\"S10\":\"113.3\",\"S11\":\"23.1\"},"
                + "{\"S1\":\"c2\",\"S2\":\"茶店2\",\"S6\":\"导航\",\"S7\":\"已使用\"}]}");
        server.reply("20315", "{\"code\":1,\"msg\":\"核销成功\"}");
        MineCouponActivity.start(host());
        Activity mine = next();
        assertEquals("1", awaitCall("20314").get("mbid"));
        RecyclerView recycler = mine.findViewById(R.id.recycler);
        assertTrue(text(recycler), text(row(recycler, 0)).contains("茶店1"));
        assertTrue(text(recycler), text(row(recycler, 0)).contains("10元"));

        // An unused coupon opens a dialog with a rendered code image. A used one only toasts its
        // S7 status.
        row(recycler, 0).findViewById(R.id.top).performClick();
        settle();
        assertNotNull(((ImageView) dialog().findViewById(R.id.code)).getDrawable());
        dialog().dismiss();
        row(recycler, 1).findViewById(R.id.top).performClick();
        settle();
        assertEquals("已使用", toast());

        // With no map app installed, the first menu entry toasts.
        row(recycler, 0).findViewById(R.id.btn).performClick();
        settle();
        row(dialog().findViewById(R.id.rv_menu_list), 0).performClick();
        settle();
        assertEquals("您还没有安装百度地图", toast());
        // Once this package is installed, the third menu entry launches a navigation intent. Its
        // lat comes from S11 and its lon from S10, giving lat=23.1&lon=113.3.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(mine.getPackageManager()).installPackage(amap);
        row(recycler, 0).findViewById(R.id.btn).performClick();
        settle();
        row(dialog().findViewById(R.id.rv_menu_list), 2).performClick();
        settle();
        String uri = nextIntent().getDataString();
        assertTrue(uri, uri.startsWith("androidamap://navi?") && uri.contains("lat=23.1&lon=113.3"));

        ((MineCouponActivity) mine).getTitleBar().getRightView().performClick();
        Intent scan = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals("com.king.zxing.CaptureActivity", scan.getComponent().getClassName());
        // The scanned text c9 is sent as mbid to the redeem call. The toast is awaited rather than
        // read once.
        shadowOf(mine).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "c9"));
        assertEquals("c9", awaitCall("20315").get("mbid"));
        await(() -> "核销成功".equals(toast()));
    }

    @Test
    public void cashBackPagesItsOffersAndOpensTheDetailWithItsTabs() {
        // Offers come under the key JH. A row shows JHc7 and JHc2 joined by " | ", for example 返现1
        // | 茶叶.
        server.reply("21204", list("JH", "{\"JHc1\":\"b#\",\"JHc7\":\"返现#\",\"JHc2\":\"茶叶\",\"JHc5\":\"返10%\"}", 1, 10));
        server.reply("21205", "{\"code\":1,\"msg\":\"\",\"S1\":\"返现详情\",\"S2\":\"\",\"S3\":\"茶叶返现\",\"S4\":\"买满返现\","
                + "\"S7JH\":[{\"S7JHc1\":\"规则\"},{\"S7JHc1\":\"记录\"}],\"JH2\":[{\"JH2JS\":\"满100返10\"}]}");
        CashBackActivity.start(host());
        Activity cash = next();
        assertEquals("1", awaitCall("21204", 1).get("mbid"));
        RecyclerView recycler = cash.findViewById(R.id.recycler);
        assertTrue(text(recycler).contains("返现1 | 茶叶"));
        assertTrue(text(recycler).contains("返10%"));
        // The second page holds one row, b11, making 11 rows in all.
        server.reply("21204", list("JH", "{\"JHc1\":\"b#\",\"JHc7\":\"返现#\"}", 11, 11));
        scrollToEnd(recycler);
        assertEquals("2", awaitCall("21204", 2).get("mbid"));
        assertEquals(11, data(recycler).size());

        row(recycler, 10).performClick();
        Activity detail = next();
        // Opening the detail sends the offer id as mbid and AA "0". The S7JH entries become its
        // tab titles.
        StandInServer.Call call = awaitCall("21205", 1);
        assertEquals("b11", call.get("mbid"));
        assertEquals("0", call.get("AA"));
        String shown = text(detail.getWindow().getDecorView());
        for (String s : new String[] {"返现详情", "茶叶返现", "买满返现", "规则", "记录", "满100返10"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // Clicking the second tab title reloads the detail with AA "2".
        row(detail.findViewById(R.id.title_recycler), 1).performClick();
        assertEquals("2", awaitCall("21205", 2).get("AA"));
    }

    @Test
    public void payOfflineDoesNotCrash() {
        // No reply is set for the load or for the first check.
        PayActivity.start(host(), "p1", "2", 12, "0");
        View screen = next().getWindow().getDecorView();
        awaitCall("20205");
        click(screen, R.id.buy);
        awaitCall("20709");
        // Only the check reply is set; the pay call 20701 gets none.
        server.reply("20709", "{\"code\":1,\"msg\":\"\"}");
        click(screen, R.id.buy);
        awaitCall("20701");
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void ordersOfflineDoNotCrash() {
        server.reply("21102", list("body", "{\"S1\":\"o#\",\"S5\":\"待发货\",\"S20\":\"确认收货\"}", 1, 10));
        OrderActivity.start(host(), 2);
        RecyclerView recycler = next().findViewById(R.id.recycler);
        awaitCall("21102", 1);
        // A body that is not JSON answers the second page. The confirm call that follows also has
        // no reply.
        server.reply("21102", "offline");
        scrollToEnd(recycler);
        awaitCall("21102", 2);
        row(recycler, 0).findViewById(R.id.confirm).performClick();
        awaitCall("21106");
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void nearbyOfflineHeaderAndALastPageKeepTheShops() {
        server.reply("20208", list("body", "{\"S2\":\"茶店#\"}", 1, 10));
        NearbyActivity.start(host());
        // laid out only once page 1 is in, as the whole list is, so the next page is asked at once
        ActivityController<NearbyActivity> nearby = Robolectric.buildActivity(NearbyActivity.class, nextIntent()).create();
        awaitCall("20207");
        awaitCall("20208", 1);
        // The header call gets no reply, and page 2 answers code 0. The ten shops of page 1 must
        // still be listed after that.
        server.reply("20208", "{\"code\":0,\"msg\":\"\"}");
        nearby.start().resume().visible();
        awaitCall("20208", 2);
        assertEquals(10, data(nearby.get().findViewById(R.id.recycler_two)).size());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void myCouponsScanOfflineDoesNotCrashAndTheCodeDialogChains() {
        server.reply("20314", "{\"code\":1,\"msg\":\"\",\"Panda\":[{\"S1\":\"c1\",\"S7\":\"未使用\"}]}");
        MineCouponActivity.start(host());
        MineCouponActivity mine = (MineCouponActivity) next();
        awaitCall("20314");
        // The scan result is sent with no reply set for the redeem call.
        mine.getTitleBar().getRightView().performClick();
        Intent scan = shadowOf(mine).getNextStartedActivityForResult().intent;
        shadowOf(mine).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "c9"));
        awaitCall("20315");
        assertTrue(crashes.toString(), crashes.isEmpty());

        // A code dialog built directly from its builder must show on this screen.
        new CodeDialog.Builder(mine).setData("c1").setCancel("关闭").show();
        assertTrue(dialog().isShowing());
    }
}
