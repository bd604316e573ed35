/*
 * Tests the sign-in hub and the lucky-draw screen, which both load STATUS as their 20301 reply.
 * hub() reaches the hub through the Me tab's sign button, and draw() opens the draw screen
 * straight away with a prize list (20303) as well. Watching an ad through the task dialog sends
 * 20302, whose Complete count updates the progress bar and label. When TogetherAd.failAll is set
 * true, that dialog sends no 20302. The static flag outlives a test, so adsBack resets it after
 * each one.
 */
package h.apk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ifmvo.togetherad.core.TogetherAd;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import h.apk.AppTest;
import h.apk.R;
import h.apk.ui.fragment.MeFragment;

/** The sign-in hub and the lucky draw. */
public class SignTest extends AppTest {

    /**
     * Complete 2 of TheSum 6 gives progress 2 of max 6. A1 labels the help button, A4 is the
     * poster image, and SS holds the two task rows.
     */
    private static final String STATUS = "{\"code\":1,\"msg\":\"\",\"Complete\":\"2\",\"TheSum\":\"6\",\"Rule\":\"签到规则\","
            + "\"RuleDescription\":\"看视频领积分\",\"ContinuousCheckIn\":\"已连续签到2天\",\"Title\":\"看视频任务\","
            + "\"SafetyReminder\":\"看完整视频算完成一次\",\"AB\":2,\"AC\":6,\"A1\":\"帮助\",\"A2\":\"积分\",\"A3\":\"海报\","
            + "\"A4\":\"http://img.example/poster.png\",\"SS\":[{\"S1\":\"每日签到\",\"S2\":\"+10\",\"S3\":\"积分\",\"S4\":\"0/1\",\"S5\":\"领取\"},"
            + "{\"S1\":\"分享好友\",\"S2\":\"+20\",\"S3\":\"积分\",\"S4\":\"1/1\",\"S5\":\"去领取\"}]}";

    @After
    public void adsBack() {
        TogetherAd.failAll = false;
    }

    /** Opens the hub as the Me tab's sign button does. */
    private Activity hub(String status) throws Exception {
        loadStartData();
        server.reply("20301", status);
        HomeActivity.start(RuntimeEnvironment.getApplication(), MeFragment.class);
        click(next().getWindow().getDecorView(), R.id.me_sign);
        Activity hub = next();
        awaitCall("20301");
        return hub;
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so position
     * must already be on screen. settle runs the work queued by the click.
     */
    private static void clickCell(RecyclerView list, int position, int id) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        settle();
    }

    @Test
    public void hubShowsTheTasksClaimsOneAndCountsAWatchedAd() throws Exception {
        Activity hub = hub(STATUS);
        View root = hub.getWindow().getDecorView();
        assertEquals("2", text(root.findViewById(R.id.sign_finish)));
        assertEquals("已连续签到2天", text(root.findViewById(R.id.sign_text)));
        assertEquals("帮助", text(root.findViewById(R.id.order_one)));
        NumberProgressBar progress = hub.findViewById(R.id.number_progress_bar);
        assertEquals(6, progress.getMax());
        assertEquals(2, progress.getProgress());
        RecyclerView tasks = hub.findViewById(R.id.recycler);
        assertTrue(text(tasks).contains("分享好友 | +20 | 积分 | 1/1 | 去领取"));

        server.reply("20322", "{\"code\":1,\"msg\":\"领取成功\"}");
        // Claiming the task in the row at position 1 goes out with mbid "2".
        clickCell(tasks, 1, R.id.button);
        assertEquals("2", awaitCall("20322").get("mbid"));
        assertEquals("领取成功", toast());

        // After the ad is watched and confirmed, the reply's Complete of 3 moves the progress to
        // 3. The update arrives asynchronously, hence the await.
        server.reply("20302", "{\"code\":1,\"msg\":\"\",\"Complete\":\"3\",\"TheSum\":6}");
        click(root, R.id.sign_task);
        View dialog = dialogView();
        assertTrue(text(dialog).contains("看完整视频算完成一次"));
        click(dialog, R.id.btn_dialog_custom_ok);
        awaitCall("20302");
        await(() -> progress.getProgress() == 3);
        assertEquals("完成3个", text(root.findViewById(R.id.sign_finish)));

        // order_two and sign_rule both open the points page, and order_three passes the A4 poster
        // URL as the first entry of imageList.
        click(root, R.id.order_one);
        assertEquals(HelpActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(root, R.id.order_two);
        assertEquals(PointSplashActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(root, R.id.sign_rule);
        assertEquals(PointSplashActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(root, R.id.order_three);
        assertEquals("http://img.example/poster.png", nextIntent().getStringArrayListExtra("imageList").get(0));
    }

    @Test
    public void hubWithoutAdsOrPosterSendsAndOpensNothing() throws Exception {
        // With an empty poster URL, the poster button starts nothing.
        View root = hub(STATUS.replace("http://img.example/poster.png", "")).getWindow().getDecorView();
        click(root, R.id.order_three);
        assertNull(nextIntent());

        TogetherAd.failAll = true;
        click(root, R.id.sign_task);
        click(dialogView(), R.id.btn_dialog_custom_ok);
        assertNull(server.last("20302"));
    }

    @Test
    public void adCountAndClaimOfflineDoNotCrash() throws Exception {
        // No replies are queued for 20302 or 20322 on either screen, so nothing should crash, and
        // the hub's finished count stays at "2".
        Activity hub = hub(STATUS);
        click(hub.getWindow().getDecorView(), R.id.sign_task);
        click(dialogView(), R.id.btn_dialog_custom_ok);
        awaitCall("20302");
        clickCell(hub.findViewById(R.id.recycler), 0, R.id.button);
        awaitCall("20322");

        Activity sign = draw();
        click(sign.getWindow().getDecorView(), R.id.sign_task);
        click(dialogView(), R.id.btn_dialog_custom_ok);
        awaitCall("20302", 2);
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals("2", text(hub.findViewById(R.id.sign_finish)));
    }

    /**
     * Eight prizes, plus STATUS for the progress bar. The draw screen is started from a plain
     * Robolectric activity.
     */
    private Activity draw() {
        server.reply("20301", STATUS);
        server.reply("20303", "{\"code\":1,\"msg\":\"\",\"body\":[{\"A2\":\"10积分\"},{\"A2\":\"20积分\"},"
                + "{\"A2\":\"谢谢参与\"},{\"A2\":\"1元红包\"},{\"A2\":\"50积分\"},{\"A2\":\"饮品一份\"},{\"A2\":\"5元红包\"},{\"A2\":\"100积分\"}]}");
        SignActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        Activity activity = next();
        awaitCall("20303");
        awaitCall("20301");
        return activity;
    }

    @Test
    public void drawLandsOnThePrizeTheDrawReturns() {
        Activity sign = draw();
        RecyclerView grid = sign.findViewById(R.id.sign_recycler);
        // Eight prizes plus the "抽奖" cell in the middle at position 4. Reply order runs clockwise
        // round it: top row is prizes 0 to 2, right middle is prize 3, bottom right to bottom left
        // is prizes 4 to 6, and left middle is prize 7.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals("10积分 | 20积分 | 谢谢参与 | 100积分 | 抽奖 | 1元红包 | 5元红包 | 饮品一份 | 50积分", text(grid));
        NumberProgressBar progress = sign.findViewById(R.id.number_progress_bar);
        assertEquals(2, progress.getProgress());

        // Prize 5 is the sixth reply entry, "饮品一份". The toast comes only after the main looper is
        // idled 3 seconds.
        server.reply("20304", "{\"code\":1,\"msg\":\"\",\"Prize\":5}");
        clickCell(grid, 4, R.id.sign_prize);
        awaitCall("20304");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("饮品一份", toast());

        // A code 0 draw shows the Explain text as the toast.
        server.reply("20304", "{\"code\":0,\"msg\":\"\",\"Explain\":\"今日抽奖次数已用完\"}");
        clickCell(grid, 4, R.id.sign_prize);
        await(() -> server.calls("20304").size() == 2);
        settle();
        assertEquals("今日抽奖次数已用完", toast());
    }

    @Test
    public void drawScreenCountsAWatchedAd() {
        Activity sign = draw();
        View root = sign.getWindow().getDecorView();
        // Complete 9 exceeds TheSum 6: the bar reaches 6, its maximum, while the label still says
        // 9.
        server.reply("20302", "{\"code\":1,\"msg\":\"\",\"Complete\":\"9\",\"TheSum\":6}");
        click(root, R.id.sign_task);
        click(dialogView(), R.id.btn_dialog_custom_ok);
        awaitCall("20302");
        NumberProgressBar progress = sign.findViewById(R.id.number_progress_bar);
        await(() -> progress.getProgress() == 6);
        assertEquals("完成9个", text(root.findViewById(R.id.sign_finish)));
    }
}
