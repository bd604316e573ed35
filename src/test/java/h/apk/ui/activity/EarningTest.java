/*
 * Robolectric tests for the earning screens: promotion, bonus, regional agent, team, income,
 * invite, bounty tasks and their detail and release screens, help, downloads and three screens
 * that nothing starts. Most screens are launched through their static start from a bare Activity
 * via open. Each test queues replies per key, then checks both the fields the screen sends and
 * what it shows or toasts. Shared helpers cover the address dialog (pick), image upload through an
 * ImageSelectActivity result (upload) and a publish tap whose fresh toast is returned. The offline
 * tests queue nothing and only require crashes to stay empty.
 */
package h.apk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import h.apk.AppTest;
import h.apk.R;
import h.apk.utils.Preferences;
import h.apk.utils.UidUtil;
import stub.server.StandInServer;

/** Earning screens: promotion, bonus, regional agent, team, income, invite, downloads and the screens nothing starts. */
public class EarningTest extends AppTest {

    /** Starts the screen through its start(...) from a plain screen, as the app's callers do. */
    private static Activity open(Consumer<Context> starter) {
        // The bare Activity serves as the Context; next() returns the activity the starter
        // launched.
        starter.accept(start(Activity.class));
        return next();
    }

    private static String shown(Activity activity, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the button's handler run and its results appear before the test checks
        // them.
        settle();
    }

    @Test
    public void promotionFillsTheEightTablesAndSendsTheUid() {
        StringBuilder platforms = new StringBuilder();
        // Builds eight platforms, each with one S2 name in its S1 list; recycler1 to recycler8
        // each show one of them.
        for (int i = 1; i <= 8; i++) {
            platforms.append(i > 1 ? "," : "").append("{\"S1\":[{\"S2\":\"平台").append(i).append("\"}]}");
        }
        server.reply("20311", "{\"code\":1,\"msg\":\"\",\"Platform\":[" + platforms + "]}");
        Activity money = open(MoneyActivity::start);
        String uid = awaitCall("20311").get("sb");
        // The sb field sent is the uid stored under "id".
        assertEquals(UidUtil.getUid(money, "id"), uid);
        assertFalse(uid.equals("YOUR_DEVICE_ID"));
        assertTrue(text(money.findViewById(R.id.recycler1)).contains("平台1"));
        assertTrue(text(money.findViewById(R.id.recycler8)).contains("平台8"));
    }

    @Test
    public void bonusShowsItsSummaryAndListAndTheButtonSaysTheServersMessage() {
        // S1, S111, S14 and S153 fill title, s11, s17 and s20; the body row's M1 to M3 are shown
        // joined by " | ".
        server.reply("20305", "{\"code\":1,\"msg\":\"\",\"S1\":\"分红池\",\"S111\":\"1.5\",\"S14\":\"今日\",\"S153\":\"99\","
                + "\"body\":[{\"M1\":\"张三\",\"M2\":\"10.00\",\"M3\":\"05-01\"}]}");
        // Claiming gets code 0, and the button still toasts the server's msg.
        server.reply("20306", "{\"code\":0,\"msg\":\"暂无分红可领\"}");
        Activity bonus = open(BonusActivity::start);
        awaitCall("20305");
        assertEquals("分红池", shown(bonus, R.id.title));
        assertEquals("1.5", shown(bonus, R.id.s11));
        assertEquals("今日", shown(bonus, R.id.s17));
        assertEquals("99", shown(bonus, R.id.s20));
        assertTrue(text(bonus.findViewById(R.id.bonus_recycler)).contains("张三 | 10.00 | 05-01"));

        click(bonus.getWindow().getDecorView(), R.id.btn1);
        awaitCall("20306");
        await(() -> "暂无分红可领".equals(toast()));
    }

    /** Taps the name in the address dialog's current page. */
    private static void pick(View dialog, String name) {
        ViewPager pager = dialog.findViewById(R.id.vp_address_pager);
        // Scans every page the pager has attached and taps the first matching name, then settles
        // so the next level loads; if nothing matches it fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                TextView item = (TextView) page.getChildAt(j);
                if (item.getText().toString().equals(name)) {
                    item.performClick();
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void regionalAgentShowsItsPageAgreementChecksTheApplicationAndSendsTheChosenPayment() {
        // Keys: 20310 the agreement, 20307 the page, 20308 the application and 20309 the claim.
        server.reply("20310", "{\"code\":1,\"msg\":\"\",\"S1\":\"<p>代理协议</p>\"}");
        server.reply("20307", "{\"code\":1,\"msg\":\"\",\"S6\":\"省代 10000元\",\"S11\":\"申请代理\",\"S23\":\"领取分红\","
                + "\"S12\":[{\"S12JH\":\"推广10人\"}],\"S24ED1\":\"已领\",\"S24ED2\":\"5元\"}");
        server.reply("20308", "{\"code\":1,\"msg\":\"申请成功\"}");
        server.reply("20309", "{\"code\":0,\"msg\":\"暂无可领\"}");
        Activity region = open(RegionActivity::start);
        View root = region.getWindow().getDecorView();
        awaitCall("20307");
        awaitCall("20310");
        assertEquals("省代 10000元", shown(region, R.id.province));
        assertEquals("申请代理", shown(region, R.id.btn_commit));
        // text7 is S24ED1 and S24ED2 joined with no separator.
        assertEquals("已领5元", shown(region, R.id.text7));
        assertTrue(text(region.findViewById(R.id.task)).contains("推广10人"));

        click(root, R.id.contract);
        WebView agreement = dialog().findViewById(R.id.webView);
        assertEquals("<p>代理协议</p>", shadowOf(agreement).getLastLoadData().data);
        dialog().dismiss();

        // The application is checked in order (agent type, then years, then region), and no call
        // is made until all three are set.
        click(root, R.id.btn_commit);
        assertEquals("请选择代理", toast());
        ((RadioButton) region.findViewById(R.id.radio_city)).setChecked(true);
        click(root, R.id.btn_commit);
        assertEquals("请输入代理年份", toast());
        ((EditText) region.findViewById(R.id.agent_et)).setText("2");
        click(root, R.id.btn_commit);
        assertEquals("请选择代理区域", toast());
        assertTrue(server.calls("20308").isEmpty());

        click(root, R.id.region_province);
        View address = dialogView();
        // Province, city and district are picked in turn; the city then shows in region_city.
        pick(address, "广东省");
        pick(address, "广州市");
        pick(address, "天河区");
        assertEquals("广州市", shown(region, R.id.region_city));
        ((RadioButton) region.findViewById(R.id.ali)).setChecked(true);
        click(root, R.id.btn_commit);
        StandInServer.Call apply = awaitCall("20308");
        // The application sends mbid "0", the city as AA, AB "0", the typed years "2" as AC and AD
        // "3".
        assertEquals("0", apply.get("mbid"));
        assertEquals("广州市", apply.get("AA"));
        assertEquals("0", apply.get("AB"));
        assertEquals("2", apply.get("AC"));
        assertEquals("3", apply.get("AD"));
        // Success toasts the msg and reloads the page, giving a second 20307 call.
        await(() -> "申请成功".equals(toast()) && server.calls("20307").size() == 2);

        click(root, R.id.btn_receive_commit);
        // The claim reuses the same city, years and AD value as the application.
        StandInServer.Call receive = awaitCall("20309");
        assertEquals("0", receive.get("mbid"));
        assertEquals("广州市", receive.get("AA"));
        assertEquals("2", receive.get("AC"));
        assertEquals("3", receive.get("AD"));
        await(() -> "暂无可领".equals(toast()));
    }

    @Test
    public void teamShowsTodayAndYesterdayApartAndAMemberTapDials() {
        server.reply("21001", "{\"code\":1,\"msg\":\"\",\"Telephone\":\"12\",\"ActiveToday\":\"5\",\"ActiveYesterday\":\"3\","
                + "\"TeamLevel\":\"V2\",\"body\":[{\"Straight\":\"13800000001\",\"MobilePhone\":\"138****0001\"}]}");
        Activity team = open(TeamActivity::start);
        awaitCall("21001");
        // The direct count and the two activity counts are shown with different labels;
        // yesterday's has no colon.
        assertEquals("直推: 12", shown(team, R.id.s1));
        assertEquals("昨日团队活跃人数3", shown(team, R.id.s5));
        assertEquals("今天团队活跃人数: 5", shown(team, R.id.s10));
        assertEquals("V2", shown(team, R.id.s11));

        RecyclerView members = team.findViewById(R.id.recycler);
        assertTrue(text(members).contains("138****0001"));
        // Tapping a member dials the full Straight number, not the masked MobilePhone shown in the
        // row.
        row(members, 0).performClick();
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void incomeAsksItsThreeListsAndShowsTheServersRefusal() {
        server.reply("20316", "{\"code\":1,\"msg\":\"\",\"S2\":[{\"S2d\":\"推广收益 8元\"}]}");
        Activity income = open(IncomeActivity::start);
        // The screen asks 20316 three times, once per list, with AA "1", "2" and "3"; the calls
        // can arrive in any order, so they are compared as a set.
        await(() -> server.calls("20316").size() == 3);
        settle();
        Set<String> numbers = new HashSet<>();
        for (StandInServer.Call call : server.calls("20316")) {
            numbers.add(call.get("AA"));
        }
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3")), numbers);
        assertTrue(text(income.findViewById(R.id.income_one)).contains("推广收益 8元"));
        assertTrue(text(income.findViewById(R.id.income_three)).contains("推广收益 8元"));

        server.reply("20316", "{\"code\":0,\"msg\":\"请先登录\"}");
        open(IncomeActivity::start);
        // Six calls counts the first screen's three plus the new screen's three.
        await(() -> server.calls("20316").size() == 6);
        settle();
        assertEquals("请先登录", toast());
    }

    @Test
    public void inviteShowsTheLinkAndItsCodeCopiesAndClaims() {
        server.reply("20107", "{\"code\":1,\"msg\":\"\",\"S2\":\"https://invite.example/r?c=8\",\"S3\":\"复制链接\","
                + "\"S4\":\"邀请好友\",\"S7\":\"领取奖励\",\"S5\":[{\"S5JD\":\"邀请一人得1元\"}],"
                + "\"S6\":[{\"S6JD1\":\"李四\",\"S6JD2\":\"已注册\"}]}");
        server.reply("20108", "{\"code\":1,\"msg\":\"领取成功\"}");
        Activity code = open(CodeActivity::start);
        awaitCall("20107");
        assertEquals("https://invite.example/r?c=8", shown(code, R.id.link));
        assertEquals("领取奖励", shown(code, R.id.receive_btn));
        // The code image is filled once the reply arrives.
        assertNotNull(((ImageView) code.findViewById(R.id.code)).getDrawable());
        assertTrue(text(code.findViewById(R.id.recycler)).contains("李四 | 已注册"));
        assertTrue(text(code.findViewById(R.id.recycler_two)).contains("邀请一人得1元"));

        // Copy puts the S2 link on the clipboard and toasts that it worked.
        click(code.getWindow().getDecorView(), R.id.copy_btn);
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) code.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://invite.example/r?c=8", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(code.getWindow().getDecorView(), R.id.receive_btn);
        // The claim sends mbid "0".
        assertEquals("0", awaitCall("20108").get("mbid"));
        assertEquals("领取成功", toast());
    }

    /** A reply whose body lists the tasks from..to. */
    private static String tasks(int from, int to) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i <= to; i++) {
            // Task i gets id "ti" in S0, S2 and S3 texts numbered i, and post "pi" in S9; for
            // example tasks(21, 22) gives t21/p21 and t22/p22.
            items.append(i > from ? "," : "").append("{\"S0\":\"t").append(i).append("\",\"S2\":\"接单").append(i)
                    .append("\",\"S3\":\"任务").append(i).append("\",\"S9\":\"p").append(i).append("\"}");
        }
        return "{\"code\":1,\"msg\":\"\",\"body\":[" + items + "]}";
    }

    @Test
    public void bountyTabsPageTheirListsFilterByCategoryAndOpenATask() {
        // The category strip comes from Panda; the second entry's S1Id "7" is sent as AA when it
        // is tapped.
        server.reply("20602", "{\"code\":1,\"msg\":\"\",\"Panda\":[{\"S1\":\"全部\",\"S1Id\":\"0\"},{\"S1\":\"下载\",\"S1Id\":\"7\"}]}");
        server.reply("20603", tasks(1, 10));
        server.reply("20608", tasks(21, 22));
        // Tab 3's key answers code 0, which leaves the list empty.
        server.reply("20611", "{\"code\":0,\"msg\":\"\"}");
        RewardActivity reward = (RewardActivity) open(c -> RewardActivity.start(c, 0));
        StandInServer.Call first = awaitCall("20603");
        // The first page goes out as mbid "1" with category AA "0".
        assertEquals("1", first.get("mbid"));
        assertEquals("0", first.get("AA"));
        RecyclerView list = reward.findViewById(R.id.special_recycler);
        assertTrue(text(list).contains("任务1"));

        server.reply("20603", tasks(11, 12));
        // Scrolling to the end asks for page 2, whose two rows are appended to the 10.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> server.calls("20603").size() == 2);
        settle();
        assertEquals("2", server.last("20603").get("mbid"));
        assertEquals(12, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        RecyclerView strip = reward.findViewById(R.id.tab_recycle);
        assertTrue(text(strip).contains("下载"));
        // Tapping a category restarts at page 1 with AA "7" and replaces the rows; the
        // still-queued two-row reply gives 2.
        row(strip, 1).performClick();
        await(() -> server.calls("20603").size() == 3);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        assertEquals("7", server.last("20603").get("AA"));
        assertEquals("1", server.last("20603").get("mbid"));

        TabLayout tabs = reward.findViewById(R.id.tab);
        // Tab 1 lists through 20608 with AA "0" and hides the card.
        tabs.getTabAt(1).select();
        StandInServer.Call taken = awaitCall("20608");
        assertEquals("0", taken.get("AA"));
        assertTrue(text(list).contains("接单21"));
        assertEquals(View.GONE, reward.findViewById(R.id.card).getVisibility());
        // A row tap opens the detail with the task's S0 as activityClass and its S9 as post.
        row(list, 0).performClick();
        Intent detail = nextIntent();
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t21", detail.getStringExtra("activityClass"));
        assertEquals("p21", detail.getStringExtra("post"));

        tabs.getTabAt(3).select();
        awaitCall("20611");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void bountyLaterPagesThatEndOrFailKeepTheRowsAndTabZeroShowsItsCountsAgain() {
        server.reply("20603", tasks(1, 10));
        server.reply("20608", tasks(21, 30));
        RewardActivity reward = (RewardActivity) open(c -> RewardActivity.start(c, 0));
        awaitCall("20603");
        RecyclerView list = reward.findViewById(R.id.special_recycler);
        // A later page with code 0 keeps the 10 rows already shown.
        server.reply("20603", "{\"code\":0,\"msg\":\"\"}");
        scrollToEnd(list);
        await(() -> server.calls("20603").size() == 2);
        settle();
        assertEquals(10, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        row(list, 0);
        ((TabLayout) reward.findViewById(R.id.tab)).getTabAt(1).select();
        awaitCall("20608");
        // A later page that is not JSON also keeps the rows, after asking for page 2.
        server.reply("20608", "not json");
        scrollToEnd(list);
        await(() -> server.calls("20608").size() == 2);
        settle();
        assertEquals("2", server.last("20608").get("mbid"));
        assertEquals(10, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        server.reply("20603", tasks(1, 10));
        row(list, 0);
        ((TabLayout) reward.findViewById(R.id.tab)).getTabAt(0).select();
        await(() -> server.calls("20603").size() == 3);
        settle();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_quantity).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_audit).getVisibility());
    }

    @Test
    public void earningScreensOfflineDontCrash() throws Exception {
        // Every screen here runs with no reply queued; each awaited call is made, the actions go
        // through, and nothing may crash.
        Activity download = open(DownloadActivity::start);
        awaitCall("20004");
        click(root(download), R.id.update);

        Activity help = open(HelpActivity::start);
        awaitCall("20403");
        click(root(help), R.id.btn_commit);
        awaitCall("20405");

        Activity region = open(RegionActivity::start);
        awaitCall("20307");
        awaitCall("20310");
        check(region, R.id.radio_city);
        type(region, R.id.agent_et, "2");
        click(root(region), R.id.region_province);
        pick(dialogView(), "广东省");
        pick(dialogView(), "广州市");
        pick(dialogView(), "天河区");
        click(root(region), R.id.btn_commit);
        awaitCall("20308");
        click(root(region), R.id.btn_receive_commit);
        awaitCall("20309");

        open(TeamActivity::start);
        awaitCall("21001");
        Activity code = open(CodeActivity::start);
        awaitCall("20107");
        click(root(code), R.id.receive_btn);
        awaitCall("20108");

        open(c -> RewardActivity.start(c, 0));
        awaitCall("20602");
        Activity detail = open(c -> RewardDetailActivity.start(c, "t1", "p1"));
        awaitCall("20604");
        click(root(detail), R.id.sign_img1);
        click(root(detail), R.id.btn_commit);

        Activity release = open(ReleaseActivity::start);
        upload(release, R.id.step_pz_one, 1);
        upload(release, R.id.step_pz_two, 2);
        upload(release, R.id.step_pz_three, 3);
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void foundTabWithoutItsListsDoesntCrash() throws Exception {
        loadStartData();
        // Both lists of the found tab get replies that are not JSON.
        server.reply("20601", "not json");
        server.reply("20300", "not json");
        start(HomeActivity.class);
        awaitCall("20601");
        awaitCall("20300");
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    private static String detail(String state) {
        // The detail reply; S31 sets the button text and the step, and S36 "o9" is what submit and
        // review send as mbid.
        return "{\"code\":1,\"msg\":\"\",\"S1\":\"t1\",\"S4\":\"下载注册\",\"S7\":\"2.00元\",\"S31\":\"" + state
                + "\",\"S36\":\"o9\"}";
    }

    @Test
    public void bountyDetailSignsUpNeedsAProofImageAndReviews() throws Exception {
        server.reply("20604", detail("确定报名"));
        server.reply("20605", "{\"code\":1,\"msg\":\"报名成功\"}");
        Activity host = start(Activity.class);
        // With a null post the detail asks 20604 with AA "0".
        RewardDetailActivity.start(host, "t1", null);
        RewardDetailActivity detail = (RewardDetailActivity) next();
        StandInServer.Call asked = awaitCall("20604");
        assertEquals("t1", asked.get("mbid"));
        assertEquals("0", asked.get("AA"));
        View root = detail.getWindow().getDecorView();
        assertEquals("下载注册", shown(detail, R.id.title));
        assertEquals("确定报名", shown(detail, R.id.btn_commit));
        click(root, R.id.btn_commit);
        // Signing up sends the task id; success finishes the screen, toasts, and opens
        // RewardActivity at position 1.
        assertEquals("t1", awaitCall("20605").get("mbid"));
        await(() -> detail.isFinishing());
        assertEquals("报名成功", toast());
        Intent taken = nextIntent();
        assertEquals(RewardActivity.class.getName(), taken.getComponent().getClassName());
        assertEquals(1, taken.getIntExtra("position", -1));

        server.reply("20604", detail("确定提交"));
        server.reply("Upload.ashx?AA=77", "{\"code\":\"1\",\"msg\":\"http://img.example/proof.png\"}");
        server.reply("20606", "{\"code\":1,\"msg\":\"提交成功\"}");
        RewardDetailActivity.start(host, "t1", "p1");
        RewardDetailActivity submit = (RewardDetailActivity) next();
        // With post "p1" that post goes out as AA, and the submit state shows the upload area.
        assertEquals("p1", awaitCall("20604").get("AA"));
        root = submit.getWindow().getDecorView();
        assertEquals(View.VISIBLE, submit.findViewById(R.id.up_ll).getVisibility());
        // Submitting with no image is refused locally.
        click(root, R.id.btn_commit);
        assertEquals("请至少上传一个图片", toast());
        assertTrue(server.calls("20606").isEmpty());

        click(root, R.id.sign_img2);
        // Tapping an image slot starts ImageSelectActivity for a result; returning an imageList
        // triggers the upload to Upload.ashx?AA=77.
        ShadowActivity.IntentForResult select = shadowOf(submit).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), select.intent.getComponent().getClassName());
        File proof = File.createTempFile("proof", ".png");
        Files.write(proof.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> images = new ArrayList<>();
        images.add(proof.getPath());
        shadowOf(submit).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imageList", images));
        assertEquals(proof.getName(), awaitCall("Upload.ashx?AA=77").files.get("file"));
        click(root, R.id.btn_commit);
        StandInServer.Call sent = awaitCall("20606");
        assertEquals("o9", sent.get("mbid"));
        // The image was picked through sign_img2; its URL arrives as AB while AA is empty.
        assertEquals("", sent.get("AA"));
        assertEquals("http://img.example/proof.png", sent.get("AB"));
        await(() -> "提交成功".equals(toast()));

        server.reply("20604", detail("审核"));
        server.reply("20607", "{\"code\":1,\"msg\":\"已审核\"}");
        RewardDetailActivity.start(host, "t1", "p1");
        RewardDetailActivity review = (RewardDetailActivity) next();
        awaitCall("20604");
        click(review.getWindow().getDecorView(), R.id.btn_commit);
        View selectDialog = dialogView();
        RecyclerView choices = selectDialog.findViewById(R.id.rv_select_list);
        // In the review dialog, choosing row 1 sends "3" as AA on 20607.
        row(choices, 1).performClick();
        click(selectDialog, R.id.tv_ui_confirm);
        StandInServer.Call reviewed = awaitCall("20607");
        assertEquals("o9", reviewed.get("mbid"));
        assertEquals("3", reviewed.get("AA"));
        await(() -> "已审核".equals(toast()));
    }

    /** Picks an image for the view's slot and waits for its upload. */
    private void upload(Activity activity, int id, int n) throws Exception {
        click(activity.getWindow().getDecorView(), id);
        ShadowActivity.IntentForResult select = shadowOf(activity).getNextStartedActivityForResult();
        File image = File.createTempFile("step", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> images = new ArrayList<>();
        images.add(image.getPath());
        shadowOf(activity).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imageList", images));
        // All slots upload on the same key, so n is the running total of uploads, not the slot's
        // own count.
        await(() -> server.calls("Upload.ashx?AA=77").size() == n);
        settle();
    }

    private static String publish(Activity release) {
        // Clears earlier toasts so toast() returns only this tap's message, even when two taps in
        // a row would show the same text.
        ShadowToast.reset();
        click(release.getWindow().getDecorView(), R.id.btn_commit);
        return toast();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static void check(Activity activity, int id) {
        ((RadioButton) activity.findViewById(id)).setChecked(true);
    }

    @Test
    public void releaseChecksEachFieldInOrderUploadsTheStepImagesAndPublishes() throws Exception {
        server.reply("Upload.ashx?AA=77", "{\"code\":\"1\",\"msg\":\"http://img.example/step.png\"}");
        // Publishing uses the key "2".
        server.reply("2", "{\"code\":1,\"msg\":\"发布成功\"}");
        RewardActivity reward = (RewardActivity) open(c -> RewardActivity.start(c, 0));
        // The right-bar action on the bounty screen opens the release screen.
        reward.onRightClick(null);
        Activity release = next();
        // Each tap reports the first missing field, in the screen's fixed order; filling that
        // field moves the check to the next one.
        assertEquals("请选择类型", publish(release));
        check(release, R.id.two);
        assertEquals("请选择设备", publish(release));
        check(release, R.id.six);
        assertEquals("请输入项目名称", publish(release));
        type(release, R.id.project_name, "下载注册");
        assertEquals("请输入任务说明", publish(release));
        type(release, R.id.explain, "注册后截图");
        assertEquals("请输入接单时限", publish(release));
        type(release, R.id.order_day, "2");
        assertEquals("请输入审核时间", publish(release));
        type(release, R.id.order_time, "24");
        assertEquals("请选择做单次数", publish(release));
        check(release, R.id.nine);
        assertEquals("请输入单价", publish(release));
        type(release, R.id.price, "1.5");
        assertEquals("请输入悬赏数量", publish(release));
        type(release, R.id.number, "10");
        assertEquals("请输入步骤1", publish(release));
        type(release, R.id.step_one, "下载");
        assertEquals("请输入步骤1图片", publish(release));
        upload(release, R.id.step_pz_one, 1);
        assertEquals("请输入步骤2", publish(release));
        type(release, R.id.step_two, "注册");
        assertEquals("请输入步骤2图片", publish(release));
        upload(release, R.id.step_pz_two, 2);
        assertEquals("请输入步骤3", publish(release));
        type(release, R.id.step_three, "截图");
        assertEquals("请输入步骤3图片", publish(release));
        // Nothing is sent until all three step images are in.
        assertTrue(server.calls("2").isEmpty());
        upload(release, R.id.step_pz_three, 3);

        publish(release);
        StandInServer.Call sent = awaitCall("2");
        // Publishing sends mbid "1", the name as AM, the deadline as AD, the price as AE and the
        // uploaded step URL as AL.
        assertEquals("1", sent.get("mbid"));
        assertEquals("下载注册", sent.get("AM"));
        assertEquals("2", sent.get("AD"));
        assertEquals("1.5", sent.get("AE"));
        assertEquals("http://img.example/step.png", sent.get("AL"));
        assertEquals("发布成功", toast());
        // Success finishes the release screen and returns to RewardActivity at position 0.
        assertTrue(release.isFinishing());
        Intent back = nextIntent();
        assertEquals(RewardActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("position", -1));
    }

    @Test
    public void helpShowsItsPageAndGridActivatesAnItemAndCommits() {
        // Three help cards: the first is active with code c1, the second has S3 "已到期", and the
        // third has Whether 0.
        server.reply("20403", "{\"code\":1,\"msg\":\"\",\"PandaGang\":\"<p>助力说明</p>\",\"Panda\":["
                + "{\"S1\":\"助力卡\",\"S2\":\"每日加速\",\"S3\":\"c1\",\"S4\":\"\",\"Whether\":1},"
                + "{\"S1\":\"旧卡\",\"S2\":\"\",\"S3\":\"已到期\",\"S4\":\"\",\"Whether\":1},"
                + "{\"S1\":\"未开\",\"S2\":\"\",\"S3\":\"c3\",\"S4\":\"\",\"Whether\":0}]}");
        server.reply("20404", "{\"code\":1,\"msg\":\"已激活\"}");
        server.reply("20405", "{\"code\":0,\"msg\":\"今日已提交\"}");
        Activity help = open(HelpActivity::start);
        awaitCall("20403");
        assertEquals("<p>助力说明</p>", shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadData().data);
        RecyclerView grid = help.findViewById(R.id.recycler);
        assertTrue(text(grid).contains("助力卡 | 每日加速 | c1"));

        // Tapping the second or third card makes no activation call.
        row(grid, 1).performClick();
        row(grid, 2).performClick();
        settle();
        assertTrue(server.calls("20404").isEmpty());
        // The first card sends its S3 "c1" as mbid; success reloads 20403 and toasts.
        row(grid, 0).performClick();
        assertEquals("c1", awaitCall("20404").get("mbid"));
        await(() -> server.calls("20403").size() == 2 && "已激活".equals(toast()));

        // Commit gets code 0 and shows the msg.
        click(help.getWindow().getDecorView(), R.id.btn_commit);
        awaitCall("20405");
        await(() -> "今日已提交".equals(toast()));
    }

    @Test
    public void downloadsANewerVersionRetriesInstallsItAndDeletesRowsWithoutWipingSettings() {
        // Stored before the downloads so the test can check that deleting rows leaves it
        // untouched.
        Preferences.setValue("member", "10086");
        // BB "99.0" makes the update tap open the SDxz page and download DZ.
        server.reply("20004", "{\"code\":1,\"msg\":\"\",\"SDxz\":\"https://dl.example/page\",\"BB\":\"99.0\","
                + "\"DZ\":\"https://dl.example/app.apk\"}");
        Activity download = open(DownloadActivity::start);
        View root = download.getWindow().getDecorView();
        awaitCall("20004");
        click(root, R.id.update);
        assertEquals("https://dl.example/page", nextIntent().getDataString());
        // no file on the server yet: the download fails
        await(() -> server.last("app.apk") != null);
        RecyclerView rows = download.findViewById(R.id.download_recycler);
        await(() -> text(rows).contains("下载失败"));
        assertTrue(text(rows).contains("重新下载"));
        // A long press asks to delete the row; the negative button keeps it.
        row(rows, 0).performLongClick();
        settle();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, rows.getAdapter().getItemCount());

        server.reply("app.apk", "APK");
        // With a reply now queued, the row's pause button retries; the file is saved as 0.apk in
        // the external cache.
        row(rows, 0).findViewById(R.id.bt_pause).performClick();
        RecyclerView installs = download.findViewById(R.id.install_recycler);
        await(() -> text(installs).contains("0.apk"));
        File apk = new File(download.getExternalCacheDir(), "0.apk");
        assertTrue(apk.exists());
        // Install goes through ACTION_VIEW on a provider content URI with the package-archive
        // type.
        Intent install = nextIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://h.apk.provider/external_cache/0.apk", install.getDataString());

        // the finished task is listed again on the next visit
        download = open(DownloadActivity::start);
        await(() -> server.calls("20004").size() == 2);
        RecyclerView again = download.findViewById(R.id.download_recycler);
        await(() -> text(again).contains("已完成"));
        // A finished task's button only toasts that the task is done.
        row(again, 0).findViewById(R.id.bt_pause).performClick();
        assertEquals("该任务已完成", toast());
        row(again, 0).performLongClick();
        settle();
        // Confirming the delete removes the row and keeps the stored member value.
        confirm();
        assertEquals(0, again.getAdapter().getItemCount());
        assertEquals("10086", Preferences.getValue("member", ""));

        RecyclerView installed = download.findViewById(R.id.install_recycler);
        assertTrue(text(installed).contains("0.apk"));
        // Deleting the installed row also deletes the file.
        row(installed, 0).performLongClick();
        settle();
        confirm();
        assertFalse(apk.exists());
        assertEquals(0, installed.getAdapter().getItemCount());
    }

    @Test
    public void screensNothingStartsShowTheirContent() {
        Activity curious = open(CuriousActivity::start);
        RecyclerView ads = curious.findViewById(R.id.recycler);
        assertNotNull(ads.getAdapter());
        // The ad list holds one item.
        assertEquals(1, ads.getAdapter().getItemCount());

        Activity h5 = open(H5Activity::start);
        WebView page = (WebView) ((ViewGroup) h5.findViewById(R.id.container)).getChildAt(0);
        // The H5 screen adds a WebView to its container and loads a fixed address.
        assertEquals("http://203.0.113.10:81/", shadowOf(page).getLastLoadedUrl());

        Activity video = open(VideoADActivity::start);
        RecyclerView videos = video.findViewById(R.id.ad_re);
        // The video pager holds 10 items.
        assertEquals(10, videos.getAdapter().getItemCount());
        assertNotNull(videos.getOnFlingListener()); // the pager's snap helper
        View ad = ((ViewGroup) row(videos, 0).findViewById(R.id.adContainer)).getChildAt(0);
        assertTrue(ad.getBackground() instanceof ColorDrawable); // rendered
    }
}
