/*
 * Tests the panda tab under Robolectric: the status from 20401, feeding through an ad and 20402,
 * and drinks through 20406. panda loads the start data, starts the home screen on PandaFragment
 * and returns that fragment's view. shown reads a view's text, and image reads the address Glide
 * was asked to load. TogetherAd.failAll and an OkHttp interceptor steer the ad and the status
 * reply, and adsBack clears the flag after each test.
 */
package h.apk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ifmvo.togetherad.core.TogetherAd;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import h.apk.AppTest;
import h.apk.R;
import h.apk.ui.activity.HomeActivity;
import h.apk.ui.activity.ProductDetailActivity;
import rxhttp.wrapper.param.RxHttp;
import stub.server.StandInServer;

/** The panda tab: its status, the feeding tasks and the drinks. */
public class PandaTest extends AppTest {

    /**
     * failAll is static, so without this reset a test that sets it would make ads fail in the
     * tests after it.
     */
    @After
    public void adsBack() {
        TogetherAd.failAll = false;
    }

    /** Opens the home screen on the panda tab, as the app does, and returns the tab's view. */
    private View panda() throws Exception {
        loadStartData();
        HomeActivity.start(RuntimeEnvironment.getApplication(), PandaFragment.class);
        HomeActivity home = (HomeActivity) next();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PandaFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no panda tab");
    }

    private static String shown(View root, int id) {
        return text(root.findViewById(id));
    }

    /** The address of the image the app last asked Glide to show in the view. */
    private static String image(View root, int id) throws Exception {
        // Glide keeps the view's current request under glide_custom_view_target_tag, and that
        // request's private model field holds the address that was loaded. With no request on the
        // view, getTag gives null and getClass throws.
        Object request = root.findViewById(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    @Test
    public void statusShowsBalancesTasksLeftAndDrinks() throws Exception {
        View root = panda();
        StandInServer.Call call = awaitCall("20401");
        // The status call sends AA 0. The balances shown come from the reply already in place.
        assertEquals("0", call.get("AA"));
        assertEquals("1260", shown(root, R.id.star_text));
        assertEquals("35.50", shown(root, R.id.monet_text));
        // Tasks left plus tasks done make five: 3 and 2 here, then 2 and 3 once the feeding test's
        // reply brings FeedingTimes 3.
        assertEquals("今日任务剩3个,已完成2个", shown(root, R.id.panda_content));
        assertEquals("喝饮品", shown(root, R.id.panda_drink));
        assertEquals("初级饮品", shown(root, R.id.primary));
        assertEquals("高级饮品", shown(root, R.id.senior));
        assertEquals("领饮品", shown(root, R.id.dialog_one));
        assertEquals("饮品记录", shown(root, R.id.dialog_two));
        assertEquals("玩法说明", shown(root, R.id.dialog_three));
        assertTrue(image(root, R.id.panda_bamboo).endsWith("/13.png"));
        assertTrue(image(root, R.id.panda_play).endsWith("/14.png"));
        assertTrue(image(root, R.id.panda_bath).endsWith("/10.png"));
    }

    @Test
    public void feedingWatchesTheAdThenSendsTheTaskAndRefreshes() throws Exception {
        View root = panda();
        awaitCall("20401");
        // Both replies are set before the click, so the status reload after feeding gets the new
        // figures, such as ShareBalance 1270.
        server.reply("20402", "{\"code\":1,\"msg\":\"\"}");
        server.reply("20401", "{\"code\":1,\"ShareBalance\":\"1270\",\"BalanceYuanbao\":\"35.50\",\"FeedingTimes\":\"3\","
                + "\"FeedingA\":\"1\",\"FeedingB\":\"1\",\"FeedingC\":\"1\",\"FeedingD\":\"0\",\"FeedingE\":\"0\","
                + "\"JSWF\":[],\"CZJL\":[],\"WF\":[]}");
        click(root, R.id.panda_bath);
        View dialog = dialogView();
        assertTrue(text(dialog).contains("温馨提示"));
        assertTrue(text(dialog).contains("观看完整视频即可完成喂养，每项每天一次。"));

        // Confirming the dialog goes through the ad, and 20402 then goes out with AA 0, AB 0 and
        // AC 1 for the bath view.
        click(dialog, R.id.btn_dialog_custom_ok);
        StandInServer.Call feed = awaitCall("20402");
        assertEquals("0", feed.get("AA"));
        assertEquals("0", feed.get("AB"));
        assertEquals("1", feed.get("AC"));
        // The views are read only after the second status call and settle(). By then bath's image
        // ends in /15.png instead of /10.png.
        await(() -> server.calls("20401").size() == 2);
        settle();
        assertEquals("今日任务剩2个,已完成3个", shown(root, R.id.panda_content));
        assertEquals("1270", shown(root, R.id.star_text));
        assertTrue(image(root, R.id.panda_bath).endsWith("/15.png"));
    }

    @Test
    public void feedingWithoutAdsOrBeforeTheStatusSendsNothing() throws Exception {
        // The status reply waits until the test lets it through.
        CountDownLatch status = new CountDownLatch(1);
        // The interceptor holds only requests whose URL carries spsl=20401, until the latch opens.
        // Meanwhile no 20401 call reaches the server, so server.last gives null.
        RxHttp.setOkHttpClient(server.client().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().toString().contains("spsl=20401")) {
                try {
                    status.await();
                } catch (InterruptedException e) {
                    // An OkHttp interceptor may throw only IOExceptions, so an interrupt is passed
                    // on as InterruptedIOException.
                    throw new InterruptedIOException();
                }
            }
            return chain.proceed(chain.request());
        }).build());
        View root = panda();
        assertNull(server.last("20401"));
        // While the status is still pending, tapping a feeding view opens no new dialog: dialog()
        // returns the same object as before.
        Dialog before = dialog();
        click(root, R.id.panda_bamboo);
        assertSame(before, dialog());

        status.countDown();
        awaitCall("20401");
        // With ads set to fail, confirming the workout dialog ends in a toast and makes no 20402
        // call.
        TogetherAd.failAll = true;
        click(root, R.id.panda_workout);
        click(dialogView(), R.id.btn_dialog_custom_ok);
        assertEquals("请2小时候后在来看", toast());
        assertNull(server.last("20402"));
    }

    @Test
    public void feedingAndDrinksOfflineDoNotCrash() throws Exception {
        View root = panda();
        awaitCall("20401");
        click(root, R.id.panda_bath);
        click(dialogView(), R.id.btn_dialog_custom_ok);
        awaitCall("20402");
        click(root, R.id.primary);
        click(dialogView(), R.id.primary_invite);
        awaitCall("20406");

        // The first feed and invite run with no replies set here. The reload after feeding play
        // then meets a malformed status, and star_text keeps 1260 from the first status.
        server.reply("20402", "{\"code\":1,\"msg\":\"\"}");
        server.reply("20401", "{");
        click(root, R.id.panda_play);
        click(dialogView(), R.id.btn_dialog_custom_ok);
        await(() -> server.calls("20401").size() == 2);
        settle();
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals("1260", shown(root, R.id.star_text));
    }

    @Test
    public void drinksShowTheirTextsAndSendTheirCodes() throws Exception {
        View root = panda();
        awaitCall("20401");

        // Drink buttons send fixed codes as mbid: 1 for primary_invite, 4 for text_six, 8 for
        // title_one_right and 9 for title_four.
        server.reply("20406", "{\"code\":1,\"msg\":\"领取成功\"}");
        click(root, R.id.primary);
        View one = dialogView();
        assertTrue(text(one).contains("初级饮品：邀请1位好友"));
        assertTrue(text(one).contains("看视频领饮品"));
        click(one, R.id.primary_invite);
        // Each successful 20406 reloads the status, raising the 20401 count by one: 2 after this
        // call, 3 after text_six.
        assertEquals("1", awaitCall("20406").get("mbid"));
        await(() -> server.calls("20401").size() == 2);
        assertEquals("领取成功", toast());
        click(root, R.id.senior);
        click(dialogView(), R.id.text_six);
        await(() -> "4".equals(server.last("20406").get("mbid")));
        await(() -> server.calls("20401").size() == 3);

        // A code 0 reply shows its msg as a toast and makes no status reload, so the count stays
        // at 3.
        server.reply("20406", "{\"code\":0,\"msg\":\"积分不足\"}");
        click(root, R.id.dialog_one);
        View two = dialogView();
        assertTrue(text(two).contains("100积分兑换初级饮品"));
        click(two, R.id.title_one_right);
        await(() -> "8".equals(server.last("20406").get("mbid")));
        settle();
        assertEquals("积分不足", toast());
        assertEquals(3, server.calls("20401").size());
        // text_seven in the same dialog opens ProductDetailActivity with activityClass 34732.
        click(two, R.id.text_seven);
        Intent product = nextIntent();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("34732", product.getStringExtra("activityClass"));

        click(root, R.id.dialog_two);
        View three = dialogView();
        assertTrue(text(three).contains("1. 每天完成5项喂养任务"));
        assertTrue(text(three).contains("06-02 领取高级饮品1份"));
        click(three, R.id.title_four);
        await(() -> "9".equals(server.last("20406").get("mbid")));

        click(root, R.id.dialog_three);
        View four = dialogView();
        assertTrue(text(four).contains("饮品每日零点刷新"));
    }
}
