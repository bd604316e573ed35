/*
 * Robolectric tests that drive the settings screen, the points ledger (BillActivity), the cash
 * ledger (RMBBillActivity), the wallet (WithdrawActivity) and the me tab through their views. Each
 * test queues a reply per request key with server.reply, starts the screen, and waits on awaitCall
 * for the request. It then checks the fields sent and the toasts, dialogs, list rows and started
 * intents that follow. Both ledgers share view ids and the lookup key 20706 and differ only in
 * their list and transfer keys. That is why pageToTheEnd, transfer and
 * ledgerEndsForgetsAndSurvivesFailures take those keys and run unchanged on either screen. The
 * offline tests queue no reply for the keys they await and only check that crashes stays empty.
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
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import h.apk.AppTest;
import h.apk.R;
import h.apk.ui.fragment.MeFragment;
import h.apk.utils.Preferences;
import h.apk.utils.UidUtil;
import stub.server.StandInServer;

/** The settings, the points and cash ledgers, the wallet and the me tab's entries. */
public class AccountTest extends AppTest {

    /**
     * A bare success reply, for calls whose content the test does not look at.
     */
    private static final String OK = "{\"code\":1,\"msg\":\"成功\"}";
    /**
     * The wallet reply: the withdraw tests need SM7 "1" to reach the password dialog, and
     * walletNotVerifiedOpensVerification rewrites it to "0". The single body row's "-20.00" and
     * the SM8 label are what the balance test looks for on screen.
     */
    private static final String WALLET = "{\"code\":1,\"msg\":\"\",\"SM1\":\"提现到支付宝\",\"SM2\":\"最低10元\","
            + "\"SM3\":\"手续费1%\",\"SM4\":\"1个工作日到账\",\"SM7\":\"1\",\"SM8\":\"重置支付密码\",\"SM9\":\"身份证号\","
            + "\"SM10\":\"新密码\",\"SM11\":\"确定\",\"body\":[{\"S1\":\"提现\",\"S2\":\"-20.00\",\"S3\":\"2024-05-01\"}]}";

    /**
     * Wraps the text as the msg of a code-1 reply; it is spliced in unescaped, so it must not
     * contain a double quote.
     */
    private static String msg(String msg) {
        return "{\"code\":1,\"msg\":\"" + msg + "\"}";
    }

    /** A ledger page of n rows, with the header fields of the cash ledger. */
    private static String rows(int n) {
        StringBuilder body = new StringBuilder();
        // Row i gets S2 "+i", so rows(3) yields "+0", "+1" and "+2"; n of 0 gives an empty body
        // array.
        for (int i = 0; i < n; i++) {
            // The comma is skipped before the first row so the array stays valid JSON.
            body.append(i == 0 ? "" : ",").append("{\"S1\":\"转入\",\"S2\":\"+").append(i).append("\",\"S4\":\"2024-05-01\"}");
        }
        // S1, S2 and S3 are the header fields the cash ledger shows, for example the "88.00"
        // balance.
        return "{\"code\":1,\"msg\":\"\",\"S1\":\"余额\",\"S2\":\"88.00\",\"S3\":\"可转账\",\"body\":[" + body + "]}";
    }

    private static Intent peek() {
        // Reads the next started activity without taking it off Robolectric's queue, so await can
        // poll it repeatedly and nextIntent can still read it afterwards.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void settingsShowAgreementAboutVersionAndLogOut() {
        // Replies for the agreement (20002), the about page (20003), the version check (20004) and
        // log out (20006).
        server.reply("20002", msg("<p>用户协议</p>"));
        server.reply("20003", msg("<p>关于我们</p>"));
        // With BB "1.0" the version tap reports the app as up to date; the next test answers "2.0"
        // to get the update dialog instead.
        server.reply("20004", "{\"code\":1,\"msg\":\"\",\"BB\":\"1.0\",\"XX\":1,\"DZ\":\"http://shop-api.example/app.apk\"}");
        server.reply("20006", OK);
        SettingActivity setting = start(SettingActivity.class);
        // The screen asks for all three on start, so the dialogs opened below already have their
        // content.
        awaitCall("20002");
        awaitCall("20003");
        awaitCall("20004");

        click(root(setting), R.id.sb_setting_agreement);
        assertTrue(dialog().isShowing());
        // The agreement dialog loads the 20002 msg into its WebView as data.
        assertEquals("<p>用户协议</p>", shadowOf((WebView) dialog().findViewById(R.id.webView)).getLastLoadData().data);
        dialog().dismiss();
        click(root(setting), R.id.sb_setting_about);
        assertEquals("<p>关于我们</p>", shadowOf((WebView) dialog().findViewById(R.id.webView)).getLastLoadData().data);
        dialog().dismiss();

        click(root(setting), R.id.sb_setting_version);
        assertEquals("已是最新版本", toast());

        // Log out calls 20006, and only after that reply does LoginActivity start, which is why
        // the test polls peek before reading the intent.
        click(root(setting), R.id.btn);
        awaitCall("20006");
        await(() -> peek() != null);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOffersTheUpdate() {
        server.reply("20002", OK);
        server.reply("20003", OK);
        server.reply("20004", "{\"code\":1,\"msg\":\"\",\"BB\":\"2.0\",\"XX\":1,\"DZ\":\"http://shop-api.example/app.apk\"}");
        SettingActivity setting = start(SettingActivity.class);
        awaitCall("20004");
        click(root(setting), R.id.sb_setting_version);
        assertTrue(dialog().isShowing());
        assertTrue(text(dialogView()).contains("2.0"));
        // The update dialog shows its close control.
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.tv_update_close).getVisibility());
        Dialog update = dialog();
        // Tapping update dismisses the dialog and fires ACTION_VIEW on the DZ address.
        click(dialogView(), R.id.tv_update_update);
        assertFalse(update.isShowing());
        Intent download = nextIntent();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://shop-api.example/app.apk", download.getDataString());
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<Object, ?> list(Activity activity) {
        // Both ledger screens hold their rows in bill_recycler, so this works for either.
        return (BaseQuickAdapter<Object, ?>) ((RecyclerView) activity.findViewById(R.id.bill_recycler)).getAdapter();
    }

    /** The first page's end asks for the second; scrolling to the end asks for the third, the last. */
    private void pageToTheEnd(Activity ledger, String key) {
        // The first reply has 10 rows and reaching its end asks for the next page on its own, so
        // 20 rows means two pages have arrived.
        await(() -> list(ledger).getData().size() == 20);
        assertEquals("2", server.last(key).get("mbid"));
        // Replies are kept per key, so this three-row page answers every later call on the key.
        server.reply(key, rows(3));
        RecyclerView recycler = ledger.findViewById(R.id.bill_recycler);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        // 20 plus the 3 new rows; page numbers go out as mbid, so this third page carries "3".
        await(() -> list(ledger).getData().size() == 23);
        assertEquals("3", server.last(key).get("mbid"));
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        // Lets any further load-more run, so a fourth call would show up in the count below.
        settle();
        // The three-row page ends the list: the footer shows that there is nothing more, and
        // exactly three calls were made.
        assertTrue(text(recycler).contains("没有更多了"));
        assertEquals(3, server.calls(key).size());
    }

    /** Finds the receiver and transfers, checking the input first; the list then starts afresh. */
    private void transfer(Activity ledger, String listKey, String transferKey) {
        // Fixes the uid so the lookup's sb field can be checked against "me1".
        UidUtil.setUid(ledger, "me1");
        EditText phone = ledger.findViewById(R.id.cms_search_et);
        EditText money = ledger.findViewById(R.id.money_et);
        View transfer = ledger.findViewById(R.id.money_tv);
        // With the phone field empty, search only toasts a prompt for the phone number and calls
        // nothing.
        click(root(ledger), R.id.cms_search_tv);
        assertEquals("请输入对方手机号", toast());
        assertFalse(transfer.isEnabled());
        // performClick reaches the handler even though the button is disabled, and the handler
        // refuses until a user has been found.
        transfer.performClick();
        settle();
        assertEquals("请先查找用户", toast());
        assertNull(server.last("20706"));

        // A code-0 lookup shows its msg and leaves the transfer button disabled; the phone goes
        // out as mbid and the uid as sb.
        server.reply("20706", "{\"code\":0,\"msg\":\"用户不存在\"}");
        phone.setText("13900000000");
        click(root(ledger), R.id.cms_search_tv);
        assertEquals("13900000000", awaitCall("20706").get("mbid"));
        assertEquals("me1", server.last("20706").get("sb"));
        assertEquals("用户不存在", toast());
        assertFalse(transfer.isEnabled());

        // On code 1, msg is the receiver's name shown on screen and S1 is the id the transfer
        // later sends as mbid.
        server.reply("20706", "{\"code\":1,\"msg\":\"张三\",\"S1\":\"u77\"}");
        click(root(ledger), R.id.cms_search_tv);
        // Waits on the count because an earlier 20706 call already exists.
        await(() -> server.calls("20706").size() == 2);
        settle();
        assertTrue(text(root(ledger)).contains("接受方: 张三"));
        assertTrue(transfer.isEnabled());
        // Even with a receiver found, an empty amount is refused locally and nothing is sent.
        transfer.performClick();
        settle();
        assertEquals("请输入转账金额", toast());
        assertNull(server.last(transferKey));

        // Snapshot of the list calls, so the wait below catches the reload that follows the
        // transfer.
        int before = server.calls(listKey).size();
        server.reply(transferKey, msg("转账成功"));
        server.reply(listKey, rows(2));
        money.setText("30");
        transfer.performClick();
        StandInServer.Call call = awaitCall(transferKey);
        // The receiver's S1 goes out as mbid and the typed amount as AA.
        assertEquals("u77", call.get("mbid"));
        assertEquals("30", call.get("AA"));
        await(() -> server.calls(listKey).size() > before);
        settle();
        assertEquals("转账成功", toast());
        // After a successful transfer the list restarts from page 1 and its rows are replaced: 2
        // rows, not 23 plus 2.
        assertEquals("1", server.last(listKey).get("mbid"));
        assertEquals(2, list(ledger).getData().size());
    }

    @Test
    public void pointsLedgerPagesTransfersAndConverts() {
        server.reply("20901", rows(10));
        // The extra carries the label and the number that the header shows on two lines.
        BillActivity bill = start(BillActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillActivity.class)
                .putExtra("activityClass", "积分：860"));
        assertTrue(text(root(bill)).contains("积分\n860"));
        pageToTheEnd(bill, "20901");

        transfer(bill, "20901", "20903");

        server.reply("20902", msg("划转成功"));
        server.reply("20901", rows(4));
        ((EditText) bill.findViewById(R.id.point_title_et)).setText("100");
        click(root(bill), R.id.point_title_tv);
        assertEquals("100", awaitCall("20902").get("mbid"));
        await(() -> list(bill).getData().size() == 4);
        assertEquals("划转成功", toast());
        assertEquals("1", server.last("20901").get("mbid"));
    }

    @Test
    public void cashLedgerShowsItsHeaderPagesAndTransfers() {
        server.reply("20705", rows(10));
        RMBBillActivity bill = start(RMBBillActivity.class);
        pageToTheEnd(bill, "20705");
        // The cash header comes from S2 of the list reply, checked once the pages have loaded.
        assertTrue(text(root(bill)).contains("余额\n88.00"));
        assertTrue(text(root(bill)).contains("可转账"));

        transfer(bill, "20705", "20707");
    }

    /** Looks up the phone with the reply and waits for the answer. */
    private void lookUp(Activity ledger, String phone, String reply) {
        // Counts earlier lookups so awaitCall can wait for this call, the (asked + 1)th, rather
        // than return an older one.
        int asked = server.calls("20706").size();
        server.reply("20706", reply);
        ((EditText) ledger.findViewById(R.id.cms_search_et)).setText(phone);
        click(root(ledger), R.id.cms_search_tv);
        awaitCall("20706", asked + 1);
    }

    /** A later page with code 0 ends the list; a failed lookup forgets the user found before; failures don't crash. */
    private void ledgerEndsForgetsAndSurvivesFailures(Activity ledger, String listKey, String transferKey) {
        await(() -> list(ledger).getData().size() == 20);
        // A code-0 reply to a later page ends the list without touching the rows already shown.
        server.reply(listKey, "{\"code\":0,\"msg\":\"没有数据\"}");
        scrollToEnd(ledger.findViewById(R.id.bill_recycler));
        // Third call: the two pages of 10 plus this refused one.
        awaitCall(listKey, 3);
        assertTrue(text(ledger.findViewById(R.id.bill_recycler)).contains("没有更多了"));
        assertEquals(20, list(ledger).getData().size());

        ((EditText) ledger.findViewById(R.id.money_et)).setText("30");
        lookUp(ledger, "13900000000", "{\"code\":1,\"msg\":\"张三\",\"S1\":\"u77\"}");
        // A failed lookup after a successful one clears the receiver: the name disappears and the
        // transfer is refused.
        lookUp(ledger, "13911111111", "{\"code\":0,\"msg\":\"用户不存在\"}");
        assertFalse(text(root(ledger)).contains("张三"));
        click(root(ledger), R.id.money_tv);
        assertEquals("请先查找用户", toast());
        assertNull(server.last(transferKey));

        // Looking the user up again re-enables the transfer, which then sends the receiver id.
        lookUp(ledger, "13900000000", "{\"code\":1,\"msg\":\"张三\",\"S1\":\"u77\"}");
        click(root(ledger), R.id.money_tv);
        assertEquals("u77", awaitCall(transferKey).get("mbid"));
        assertTrue(crashes.toString(), crashes.isEmpty());
        // A reply that is not JSON must not crash the lookup.
        lookUp(ledger, "13900000000", "离线");
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void ledgersEndOnCodeZeroForgetAFailedLookupAndSurviveFailures() {
        server.reply("20901", rows(10));
        BillActivity bill = start(BillActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillActivity.class)
                .putExtra("activityClass", "积分：860"));
        ledgerEndsForgetsAndSurvivesFailures(bill, "20901", "20903");
        ((EditText) bill.findViewById(R.id.point_title_et)).setText("100");
        // Conversion is called again; the check is only that it does not crash.
        click(root(bill), R.id.point_title_tv);
        awaitCall("20902");
        assertTrue(crashes.toString(), crashes.isEmpty());

        server.reply("20705", rows(10));
        // The same checks run on the cash ledger with its own keys.
        ledgerEndsForgetsAndSurvivesFailures(start(RMBBillActivity.class), "20705", "20707");
    }

    @Test
    public void walletOfflineDoesNotCrash() {
        WithdrawActivity wallet = start(WithdrawActivity.class);
        // The wallet asks for 20702 and 20114 on start; neither has a reply queued here.
        awaitCall("20702");
        awaitCall("20114");
        assertTrue(crashes.toString(), crashes.isEmpty());
        click(root(wallet), R.id.button2);
        // Without wallet data, the withdraw button starts no screen.
        assertNull(nextIntent());
        click(root(wallet), R.id.button3);
        // button3 opens a confirm dialog whose OK button calls 20710.
        click(dialogView(), R.id.btn_dialog_custom_ok);
        awaitCall("20710");
        assertTrue(crashes.toString(), crashes.isEmpty());

        // A second wallet with replies queued runs the withdraw flow up to 10001, which has no
        // reply queued.
        server.reply("20702", WALLET);
        server.reply("20114", OK);
        wallet = start(WithdrawActivity.class);
        click(root(wallet), R.id.button2);
        ((EditText) dialog().findViewById(R.id.tv_input_message)).setText("123456");
        click(dialogView(), R.id.tv_ui_confirm);
        ((EditText) dialog().findViewById(R.id.recharge_et)).setText("50");
        click(dialogView(), R.id.tv_ui_confirm);
        awaitCall("10001");
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void walletShowsBalanceAndWithdrawsTheAmountTyped() {
        server.reply("20702", WALLET);
        // S13 of 20114 is the balance the wallet shows.
        server.reply("20114", "{\"code\":1,\"msg\":\"\",\"S13\":\"128.50\"}");
        server.reply("10001", msg("提现申请已提交"));
        WithdrawActivity wallet = start(WithdrawActivity.class);
        awaitCall("20702");
        awaitCall("20114");
        String shown = text(root(wallet));
        assertTrue(shown, shown.contains("128.50") && shown.contains("-20.00") && shown.contains("重置支付密码"));

        click(root(wallet), R.id.button2);
        ((EditText) dialog().findViewById(R.id.tv_input_message)).setText("123456");
        click(dialogView(), R.id.tv_ui_confirm);
        assertTrue(text(dialogView()).contains("提现到支付宝"));
        // With the amount empty, confirm toasts a prompt and sends nothing.
        click(dialogView(), R.id.tv_ui_confirm);
        assertEquals("请输入金额", toast());
        assertNull(server.last("10001"));

        ((EditText) dialog().findViewById(R.id.recharge_et)).setText("50");
        click(dialogView(), R.id.tv_ui_confirm);
        StandInServer.Call call = awaitCall("10001");
        // The amount goes out as mbid and the password from the first dialog as AA.
        assertEquals("50", call.get("mbid"));
        assertEquals("123456", call.get("AA"));
        // After success the wallet reloads 20702 and shows the reply's msg.
        await(() -> server.calls("20702").size() == 2);
        assertEquals("提现申请已提交", toast());
    }

    @Test
    public void walletNotVerifiedOpensVerification() {
        // With SM7 "0", the withdraw button opens VerificationActivity instead of the password
        // dialog.
        server.reply("20702", WALLET.replace("\"SM7\":\"1\"", "\"SM7\":\"0\""));
        server.reply("20114", OK);
        WithdrawActivity wallet = start(WithdrawActivity.class);
        awaitCall("20702");
        click(root(wallet), R.id.button2);
        assertEquals(VerificationActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void meTabEntriesOpenTheirScreensAndOrderLabelsDiffer() throws Exception {
        loadStartData();
        Preferences.setValue("hide", 0);
        HomeActivity home = start(HomeActivity.class);
        MeFragment me = null;
        // Takes the MeFragment from the home screen's fragments; if there were several, the last
        // one wins.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                me = (MeFragment) fragment;
            }
        }
        // Waiting for 20114 lets the tab finish loading before its views are read.
        awaitCall("20114");
        View view = me.getView();
        assertEquals("待付款", text(view.findViewById(R.id.me_payment)));
        assertEquals("待发货", text(view.findViewById(R.id.me_consignment)));
        assertEquals("待收货", text(view.findViewById(R.id.me_received)));
        assertEquals("待评价", text(view.findViewById(R.id.me_evaluation)));
        assertEquals("全部订单", text(view.findViewById(R.id.me_all_order)));

        // Pairs of entry view id and the screen it must start; each click's intent is taken off
        // the queue before the next one.
        Object[][] entries = {
                {R.id.me_setting, SettingActivity.class}, {R.id.me_member, VipActivity.class},
                {R.id.me_phone, PersonalDataActivity.class}, {R.id.me_icon, PersonalDataActivity.class},
                {R.id.me_bill, RMBBillActivity.class}, {R.id.me_recharge, WithdrawActivity.class},
                {R.id.me_withdrawal, WithdrawActivity.class}, {R.id.me_stock_bill, BillActivity.class},
                {R.id.me_sign, SignNewActivity.class}};
        for (Object[] entry : entries) {
            click(view, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), nextIntent().getComponent().getClassName());
        }
        // The stock bill entry passes only the number "860" as activityClass.
        click(view, R.id.me_stock_bill);
        assertEquals("860", nextIntent().getStringExtra("activityClass"));

        // Each order label and its icon start OrderActivity with the same position: payment 1,
        // consignment 2, received also 2, evaluation 3 and all orders 0.
        int[][] orders = {{R.id.me_payment, 1}, {R.id.me_consignment, 2}, {R.id.me_received, 2},
                {R.id.me_evaluation, 3}, {R.id.me_all_order, 0}, {R.id.me_payment_iv, 1},
                {R.id.me_consignment_iv, 2}, {R.id.me_received_iv, 2}, {R.id.me_evaluation_iv, 3}, {R.id.me_all_order_iv, 0}};
        for (int[] order : orders) {
            click(view, order[0]);
            Intent intent = nextIntent();
            assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(order[1], intent.getIntExtra("position", -1));
        }

        RecyclerView grid = view.findViewById(R.id.me_function_recycler);
        Class<?>[] screens = {CodeActivity.class, MineCouponActivity.class, ShopMemberActivity.class, DownloadActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Grid positions 0 to 3 open the four screens, which start after the click, so the
            // test polls peek first.
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            await(() -> peek() != null);
            assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
        }
    }
}
