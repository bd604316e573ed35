/*
 * Drives the points screens under Robolectric and checks both what they show and what they send.
 * Each test queues JSON replies on the shared `server` by call key and starts a screen. It then
 * waits with awaitCall or await for the matching request, and settle lets the screen handle the
 * reply before views, dialogs and toasts are read. The builders goods, body and detail produce the
 * replies, and the asserted request parameters trace back to fields in them. In these tests a pay
 * step fails unless PayAPI.nextResult(PAID) is set before the confirming click, and a failed pay
 * sends no follow-up order call.
 */
package h.apk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.ifmvo.togetherad.core.TogetherAd;

import org.junit.Test;
import org.pellera.qspay.core.PayAPI;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.StringJoiner;

import h.apk.AppTest;
import h.apk.R;
import h.apk.ui.fragment.IncompleteOrdersFragment;
import h.apk.ui.fragment.OrdersFragment;
import h.apk.ui.fragment.PendingOrderFragment;
import stub.server.StandInServer;

/** Points area, sending points, the points centre, trade detail and the market. */
public class PointsTest extends AppTest {

    /**
     * Two spec entries shared by every goods row. Picking spec row 0 maps to GG3 g1 and picking
     * row 1 maps to g2, and the tests expect those values back as AB. GG2 is the image the icon
     * preview receives, and GG4 is that spec's price.
     */
    private static final String SPECS = "\"GG\":[{\"GG1\":\"红色\",\"GG2\":\"http://img.example/r.png\",\"GG3\":\"g1\",\"GG4\":\"5.00\"},"
            + "{\"GG1\":\"蓝色\",\"GG2\":\"http://img.example/b.png\",\"GG3\":\"g2\",\"GG4\":\"8.00\"}]";

    /**
     * Builds a code-1 reply whose JH rows carry JHc1 p1 to p<count>. For example, goods(2) gives
     * p1 and p2, so buying from recycler row 1 sends mbid p2. goods(10) followed by goods(1)
     * yields 11 rows once the second page is loaded.
     */
    private static String goods(int count) {
        StringJoiner rows = new StringJoiner(",");
        for (int i = 1; i <= count; i++) {
            rows.add("{\"JHc1\":\"p" + i + "\",\"JHc4\":\"茶叶" + i + "\"," + SPECS + "}");
        }
        return "{\"code\":1,\"msg\":\"\",\"S1\":\"积分专区\",\"JH\":[" + rows + "]}";
    }

    /**
     * Builds a code-1 reply with count body rows, where S1 and S3 read 单 plus the row index and
     * the field named by key holds o plus the index. body(3, "S10") gives three rows, and a test
     * looking for 单2 needs a count of at least 2.
     */
    private static String body(int count, String key) {
        StringJoiner rows = new StringJoiner(",");
        for (int i = 1; i <= count; i++) {
            rows.add("{\"S1\":\"单" + i + "\",\"S3\":\"单" + i + "\",\"" + key + "\":\"o" + i + "\"}");
        }
        return "{\"code\":1,\"msg\":\"\",\"body\":[" + rows + "]}";
    }

    /**
     * Reads the first imageList entry of an intent, which is how these tests see which image a
     * preview was asked to show. It throws if the extra is missing (null list) or empty.
     */
    private static String extraImage(Intent intent) {
        return intent.getStringArrayListExtra("imageList").get(0);
    }

    /**
     * The first 21210 reply has code 0, so the first real confirm must toast its msg and leave the
     * spec dialog open. The second reply (code 1) must dismiss it. The dialog and its view are
     * captured once so every later check hits the same instance.
     */
    @Test
    public void pointAreaBuysTheChosenSpecAndPreviewsItsIcon() {
        server.reply("21209", goods(2));
        server.reply("21210", "{\"code\":0,\"msg\":\"库存不足\"}");
        PointAreaActivity.start(host());
        Activity area = next();
        awaitCall("21209");
        RecyclerView recycler = area.findViewById(R.id.recycler);
        assertTrue(text(recycler).contains("茶叶2"));
        assertTrue(text(area.getWindow().getDecorView()).contains("积分专区"));

        click(row(recycler, 1), R.id.buy);
        Dialog specs = dialog();
        View view = dialogView();
        RecyclerView list = view.findViewById(R.id.recycler);
        // Confirming before any spec row is chosen is refused with the spec prompt.
        click(view, R.id.confirm);
        assertEquals("请选择规格", toast());

        // The icon in spec row 1 opens a preview of that spec's GG2 image. The spec itself is
        // chosen by the click on the whole row that follows.
        click(row(list, 1), R.id.icon);
        assertEquals("http://img.example/b.png", extraImage(nextIntent()));

        // Selecting the spec and then clearing the count tests the count check on its own. The
        // assertNull below proves neither refused confirm reached 21210.
        row(list, 1).performClick();
        ((EditText) view.findViewById(R.id.exchang_count)).setText("");
        click(view, R.id.confirm);
        assertEquals("请输入购买件数", toast());
        assertNull(server.last("21210"));

        ((EditText) view.findViewById(R.id.exchang_count)).setText("3");
        // With spec row 1 and count 3, the request carries the goods row's JHc1 p2 as mbid, 3 as
        // AA and GG3 g2 as AB.
        click(view, R.id.confirm);
        StandInServer.Call call = awaitCall("21210");
        assertEquals("p2", call.get("mbid"));
        assertEquals("3", call.get("AA"));
        assertEquals("g2", call.get("AB"));
        assertEquals("库存不足", toast());
        assertTrue(specs.isShowing());

        // Swapping the 21210 reply to code 1 affects only the next request. The test waits for the
        // second recorded call, then settles so the success toast and the dismissal have happened
        // before they are read.
        server.reply("21210", "{\"code\":1,\"msg\":\"兑换成功\"}");
        click(view, R.id.confirm);
        await(() -> server.calls("21210").size() == 2);
        settle();
        assertEquals("兑换成功", toast());
        assertFalse(specs.isShowing());
    }

    @Test
    public void sendPointsPagesOnAndOrdersOnlyWhenPaid() {
        server.reply("21211", goods(10));
        server.reply("x.ashx", "{\"appid\":\"wx1\",\"partnerid\":\"pa\",\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
        server.reply("21212", "{\"code\":1,\"msg\":\"下单成功\"}");
        SendPointActivity.start(host());
        Activity send = next();
        awaitCall("21211");
        // The second page's reply is queued before the scroll, so the load-more triggered by
        // reaching the last row receives one row. mbid runs 1 then 2 across the two pages, and 10
        // + 1 = 11 rows.
        server.reply("21211", goods(1));
        RecyclerView recycler = send.findViewById(R.id.recycler);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        await(() -> server.calls("21211").size() == 2);
        settle();
        assertEquals("1", server.calls("21211").get(0).get("mbid"));
        assertEquals("2", server.calls("21211").get(1).get("mbid"));
        assertEquals(11, ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData().size());

        click(row(recycler, 0), R.id.buy);
        View specs = dialogView();
        click(row(specs.findViewById(R.id.recycler), 0), R.id.icon);
        assertEquals("http://img.example/r.png", extraImage(nextIntent()));
        row(specs.findViewById(R.id.recycler), 0).performClick();
        ((EditText) specs.findViewById(R.id.exchang_count)).setText("2");

        // Confirm opens a pay choice dialog, and tv_ui_confirm accepts its default choice, which
        // sends AA 4. mbid 10 matches two of the first spec at GG4 5.00. With no paid result set,
        // the failure toast appears and 21212 stays unsent.
        click(specs, R.id.confirm);
        assertTrue(text(dialogView()).contains("支付宝"));
        click(dialogView(), R.id.tv_ui_confirm);
        StandInServer.Call pay = awaitCall("x.ashx");
        assertEquals("4", pay.get("AA"));
        assertEquals("10", pay.get("mbid"));
        assertEquals("支付失败", toast());
        assertNull(server.last("21212"));

        // With PAID queued, the same confirm goes on to 21212 carrying the goods row p1, spec g1
        // and count 2. Only one 21212 call exists, showing the failed attempt sent none.
        PayAPI.nextResult(PayAPI.Result.PAID);
        click(specs, R.id.confirm);
        click(dialogView(), R.id.tv_ui_confirm);
        StandInServer.Call order = awaitCall("21212");
        assertEquals("p1", order.get("mbid"));
        assertEquals("g1", order.get("AB"));
        assertEquals("2", order.get("AA"));
        assertEquals(1, server.calls("21212").size());
    }

    /**
     * 20904, 20907 and 20908 feed different tabs of the centre. With ads working, the splash
     * finishes at once and starts PointActivity at position 0.
     */
    @Test
    public void pointCentreOpensAfterTheAdOrItsFailureAndOrdersRefreshOnReturn() {
        server.reply("20904", body(2, "S7"));
        server.reply("20907", body(1, "S10"));
        server.reply("20908", body(3, "S10"));
        PointSplashActivity.start(host());
        Activity splash = next();
        settle();
        assertTrue(splash.isFinishing());
        Intent intent = nextIntent();
        assertEquals(PointActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("position", -1));

        // failAll makes ad loading fail, and the splash must still forward to PointActivity. The
        // static flag is reset in finally so later tests see working ads.
        TogetherAd.failAll = true;
        try {
            Activity failed = start(PointSplashActivity.class);
            assertTrue(failed.isFinishing());
            assertEquals(PointActivity.class.getName(), nextIntent().getComponent().getClassName());
        } finally {
            TogetherAd.failAll = false;
        }

        // Reusing the splash intent with position 3 opens the centre on the fourth tab of five.
        // The controller is kept so the lifecycle can be driven later in the test.
        ActivityController<PointActivity> controller = Robolectric.buildActivity(PointActivity.class,
                intent.putExtra("position", 3)).setup();
        PointActivity centre = controller.get();
        await(() -> server.calls("20908").size() == 2);
        settle();
        TabLayout tabs = centre.findViewById(R.id.tab);
        assertEquals(5, tabs.getTabCount());
        assertEquals("订单", tabs.getTabAt(3).getText().toString());
        assertEquals(3, ((ViewPager) centre.findViewById(R.id.viewpager)).getCurrentItem());

        OrdersFragment orders = fragment(centre, OrdersFragment.class);
        RecyclerView list = orders.getView().findViewById(R.id.gold_recycler);
        assertEquals(3, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        row(list, 2).performClick();
        assertEquals(PointDetailActivity.class.getName(), nextIntent().getComponent().getClassName());

        // Pausing through to resuming again makes the orders tab ask 20908 anew with mbid 1. The
        // list still holds three rows after body(3, ...) answers again, so a reload replaces rows
        // rather than appending them.
        int before = server.calls("20908").size();
        controller.pause().stop().restart().start().resume();
        await(() -> server.calls("20908").size() > before);
        settle();
        assertEquals("1", server.last("20908").get("mbid"));
        assertEquals(3, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        ((ViewPager) centre.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Selecting page 0 triggers its own 20904 request, and its body rows appear in the pager.
        awaitCall("20904");
        assertTrue(text(centre.findViewById(R.id.viewpager)).contains("单2"));
    }

    /**
     * The inputs are checked in order: the count first, then the unit price. Neither refusal sends
     * 20910.
     */
    @Test
    public void pendingOrderChecksItsInputAndPosts() {
        server.reply("20909", "{\"code\":1,\"msg\":\"\",\"S1\":\"可挂单 100\",\"S31\":\"确认挂单\",\"sm\":[]}");
        server.reply("20910", "{\"code\":1,\"msg\":\"挂单成功\"}");
        PointActivity.start(host(), 4);
        Activity centre = next();
        awaitCall("20909");
        View pending = fragment(centre, PendingOrderFragment.class).getView();
        assertTrue(text(pending).contains("可挂单 100"));

        click(pending, R.id.btn);
        assertEquals("请填写数量", toast());
        ((EditText) pending.findViewById(R.id.et_gold)).setText("20");
        click(pending, R.id.btn);
        assertEquals("请填写单价", toast());
        assertNull(server.last("20910"));

        ((EditText) pending.findViewById(R.id.et_price)).setText("3");
        // AA carries the count typed into et_gold and AB the price from et_price. On success the
        // count field is emptied.
        click(pending, R.id.btn);
        StandInServer.Call call = awaitCall("20910");
        assertEquals("20", call.get("AA"));
        assertEquals("3", call.get("AB"));
        assertEquals("挂单成功", toast());
        assertEquals("", ((EditText) pending.findViewById(R.id.et_gold)).getText().toString());
    }

    /**
     * detail() sets S31 as the pay button text. The shown 6 is the product of S4B4 2 and S6B6 3.
     */
    @Test
    public void tradeDetailNeedsAProofToPayAndPreviewsItOtherwise() throws Exception {
        server.reply("20905", detail("确定付款"));
        server.reply("Upload.ashx?AA=77", "{\"code\":\"1\",\"msg\":\"http://img.example/proof.png\"}");
        server.reply("20906", "{\"code\":1,\"msg\":\"已付款\"}");
        PointDetailActivity.start(host(), "o7");
        PointDetailActivity detail = (PointDetailActivity) next();
        assertEquals("o7", awaitCall("20905").get("mbid"));
        View root = detail.getWindow().getDecorView();
        assertTrue(text(root).contains("确定付款"));
        assertTrue(text(root).contains("6"));

        // Paying before any proof image is uploaded is refused and sends nothing.
        click(root, R.id.btn);
        assertEquals("请上传图片", toast());
        assertNull(server.last("20906"));

        // The photo opens ImageSelectActivity for a result. A real three-byte temp file is written
        // so the upload has content, and the server records the upload under the file's own name.
        click(root, R.id.photo);
        ShadowActivity.IntentForResult select = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), select.intent.getComponent().getClassName());
        File proof = File.createTempFile("proof", ".png");
        Files.write(proof.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> images = new ArrayList<>();
        images.add(proof.getPath());
        shadowOf(detail).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imageList", images));
        assertEquals(proof.getName(), awaitCall("Upload.ashx?AA=77").files.get("file"));

        ((EditText) root.findViewById(R.id.order)).setText("T20261213");
        // The pay request carries the order id as mbid, the typed text as AA and, as AB, the URL
        // the upload reply returned in msg. It then opens the centre at position 2.
        click(root, R.id.btn);
        StandInServer.Call pay = awaitCall("20906");
        assertEquals("o7", pay.get("mbid"));
        assertEquals("T20261213", pay.get("AA"));
        assertEquals("http://img.example/proof.png", pay.get("AB"));
        Intent next = nextIntent();
        assertEquals(PointActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("position", -1));

        // With S31 set to 已经完成, the screen is started directly with the order id under the
        // activityClass extra. It shows S22, and its photo previews S23. Its button sends no
        // second 20906.
        server.reply("20905", detail("已经完成"));
        Activity done = start(PointDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PointDetailActivity.class).putExtra("activityClass", "o8"));
        awaitCall("20905");
        assertTrue(text(done.getWindow().getDecorView()).contains("NO.123"));
        click(done.getWindow().getDecorView(), R.id.photo);
        assertEquals("http://img.example/done.png", extraImage(nextIntent()));
        click(done.getWindow().getDecorView(), R.id.btn);
        assertEquals(1, server.calls("20906").size());
    }

    /**
     * Builds a detail reply whose S31 becomes the button state. S4B4 times S6B6 gives the shown
     * total: 2 × 3 = 6, or 2 × 2.5 = 5.0 when the decimal test swaps in 2.5.
     */
    private static String detail(String state) {
        return "{\"code\":1,\"msg\":\"\",\"S1\":\"积分交易\",\"S4B4\":\"2\",\"S6B6\":\"3\",\"S31\":\"" + state + "\","
                + "\"S22\":\"NO.123\",\"S23\":\"http://img.example/done.png\",\"S20\":[{\"S20JH\":\"请按时付款\"}]}";
    }

    /**
     * The first area starts before any 21209 reply is queued. The second gets goods(1), and
     * awaitCall with 2 waits for its own request. With the count cleared, reduce and add leave it
     * empty, and with no 21210 reply queued the spec dialog stays open after confirm. crashes,
     * inherited from AppTest, must stay empty throughout.
     */
    @Test
    public void pointScreensOfflineOrWithAClearedCountDoNotCrash() {
        start(PointAreaActivity.class);
        awaitCall("21209");
        server.reply("21209", goods(1));
        Activity area = start(PointAreaActivity.class);
        awaitCall("21209", 2);
        click(row(area.findViewById(R.id.recycler), 0), R.id.buy);
        View view = dialogView();
        EditText count = view.findViewById(R.id.exchang_count);
        count.setText("");
        click(view, R.id.reduce);
        click(view, R.id.count_add_img);
        assertEquals("", count.getText().toString());
        row(view.findViewById(R.id.recycler), 0).performClick();
        count.setText("2");
        click(view, R.id.confirm);
        awaitCall("21210");
        assertTrue(dialog().isShowing());

        server.reply("21211", goods(1));
        Activity send = start(SendPointActivity.class);
        awaitCall("21211");
        click(row(send.findViewById(R.id.recycler), 0), R.id.buy);
        View specs = dialogView();
        ((EditText) specs.findViewById(R.id.exchang_count)).setText("");
        click(specs, R.id.reduce);
        click(specs, R.id.count_add_img);
        assertEquals("", ((EditText) specs.findViewById(R.id.exchang_count)).getText().toString());

        start(PointDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), PointDetailActivity.class)
                .putExtra("activityClass", "o9"));
        awaitCall("20905");
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /**
     * 2 × 2.5 is shown as 5.0 in text8, and the button keeps the S31 text.
     */
    @Test
    public void tradeDetailWithADecimalPriceShowsTheTotalAndTheButton() {
        server.reply("20905", detail("确定付款").replace("\"S6B6\":\"3\"", "\"S6B6\":\"2.5\""));
        Activity detail = start(PointDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PointDetailActivity.class).putExtra("activityClass", "o7"));
        awaitCall("20905");
        assertEquals("5.0", text(detail.findViewById(R.id.text8)));
        assertEquals("确定付款", text(detail.findViewById(R.id.btn)));
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /**
     * "{" cannot be parsed, so the second page (mbid 2) fails and footer row 10 offers a retry.
     * Clicking it sends the fourth 20908 call: two at setup, one failed, one retried. The code-0
     * reply then ends paging while the 10 rows stay.
     */
    @Test
    public void ordersKeepTheirRowsWhenALaterPageFailsOrEndsAndIncompleteOnesClear() {
        server.reply("20908", body(10, "S10"));
        PointActivity centre = Robolectric.buildActivity(PointActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PointActivity.class).putExtra("position", 3)).setup().get();
        await(() -> server.calls("20908").size() == 2);
        settle();
        RecyclerView list = fragment(centre, OrdersFragment.class).getView().findViewById(R.id.gold_recycler);
        server.reply("20908", "{");
        scrollToEnd(list);
        await(() -> "2".equals(server.last("20908").get("mbid")));
        settle();
        assertEquals("加载失败，点击重试", text(row(list, 10)));

        server.reply("20908", "{\"code\":0,\"msg\":\"\"}");
        row(list, 10).performClick();
        await(() -> server.calls("20908").size() == 4);
        settle();
        assertEquals("没有更多了", text(row(list, 10)));
        assertEquals(10, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // The incomplete tab differs from the orders tab: a code-0 reply on return empties its
        // list, from 2 rows to 0.
        server.reply("20907", body(2, "S10"));
        ActivityController<PointActivity> controller = Robolectric.buildActivity(PointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PointActivity.class).putExtra("position", 2)).setup();
        BaseQuickAdapter<?, ?> incomplete = (BaseQuickAdapter<?, ?>) ((RecyclerView) fragment(controller.get(),
                IncompleteOrdersFragment.class).getView().findViewById(R.id.gold_recycler)).getAdapter();
        await(() -> incomplete.getData().size() == 2);
        settle();
        int before = server.calls("20907").size();
        server.reply("20907", "{\"code\":0,\"msg\":\"\"}");
        controller.pause().stop().restart().start().resume();
        await(() -> server.calls("20907").size() > before);
        settle();
        assertEquals(0, incomplete.getData().size());
    }

    @Test
    public void marketShowsSixPointPages() {
        server.reply("20904", body(2, "S7"));
        Activity market = start(MarketActivity.class);
        awaitCall("20904");
        ViewPager pager = market.findViewById(R.id.vp_martket_pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertTrue(text(market.getWindow().getDecorView()).contains("挂单"));
        assertTrue(text(pager).contains("单2"));
        pager.setCurrentItem(5);
        settle();
        assertEquals(5, pager.getCurrentItem());
    }

    /**
     * Returns the first fragment of the given type among the activity's top-level support
     * fragments. Child fragments are not searched, and an AssertionError names the type when none
     * is found.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }
}
