/*
 * Tests the splash start (consent, notice, sign-in check), the phone login and the home screen's
 * five tabs against queued server replies. consent waits until the splash shows its dialog and
 * returns its view for clicking. Where navigation happens off the main thread, tests wait with
 * shadowNext, which peeks at the next started activity, before reading it with nextIntent. Offline
 * tests queue "offline" for chosen codes and assert that crashes stays empty.
 */
package h.apk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.bar.TitleBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import h.apk.AppTest;
import h.apk.R;
import h.apk.app.AppFragment;
import h.apk.ui.fragment.MeFragment;
import h.apk.utils.Preferences;
import h.apk.utils.UidUtil;

/** The first start, sign-in and the home screen's five tabs. */
public class StartTest extends AppTest {

    /**
     * The splash shows its dialog only after startup work, so the dialog may not exist yet when
     * this is called.
     */
    private View consent(Activity splash) {
        await(() -> dialog() != null && dialog().isShowing());
        return dialogView();
    }

    @Test
    public void firstStartAgreedOpensHomeAndKeepsTheDeviceIdAsUid() throws Exception {
        loadStartData();
        // A fixed ANDROID_ID, so that the uid and the sign-in check's sb parameter can be compared
        // against it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Activity splash = start(SplashActivity.class);
        click(consent(splash), R.id.tv_ui_confirm);

        // After consent, the sign-in check (20103) sends the device id, home opens, and the "hide"
        // preference is stored as 0.
        await(() -> server.last("20103") != null);
        await(() -> shadowNext() != null);
        Intent next = nextIntent();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1b2c3d4", UidUtil.getUid(splash, "id"));
        assertEquals("a1b2c3d4", server.last("20103").get("sb"));
        assertEquals(0, Preferences.getValue("hide", 9));
    }

    @Test
    public void firstStartNotSignedInOpensLogin() throws Exception {
        loadStartData();
        // A code 0 sign-in check sends the user to login instead of home.
        server.reply("20103", "{\"code\":0,\"msg\":\"\"}");
        click(consent(start(SplashActivity.class)), R.id.tv_ui_confirm);
        await(() -> shadowNext() != null);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void consentRefusedClosesAndItsLinksOpenTheBrowser() throws Exception {
        loadStartData();
        Activity splash = start(SplashActivity.class);
        View dialog = consent(splash);
        TextView message = dialog.findViewById(R.id.tv_message_message);
        Spanned text = (Spanned) message.getText();
        // The consent text holds three links. The second opens the browser on a URL containing
        // "lx=2", whose progress bar is shown at 40 and hidden at 100, and whose title follows the
        // page.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        links[1].onClick(message);
        Activity browser = next();
        assertTrue(browser instanceof BrowserActivity);
        WebView web = browser.findViewById(R.id.wv_browser_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("lx=2"));
        View progress = browser.findViewById(R.id.pb_browser_progress);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "隐私政策");
        TitleBar bar = browser.findViewById(R.id.title_bar);
        assertEquals("隐私政策", bar.getTitle().toString());
        // The title bar's "刷新" action reloads the page once.
        for (View view : bar.getTouchables()) {
            if (view instanceof TextView && "刷新".contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // Refusing finishes the splash, and the sign-in check is never sent.
        click(dialog, R.id.tv_ui_cancel);
        assertTrue(splash.isFinishing());
        assertNull(server.last("20103"));
    }

    @Test
    public void noticeStopsTheStartAndItsConfirmCloses() throws Exception {
        loadStartData();
        // A notice reply replaces the usual start: its text appears in the dialog, and confirming
        // it closes the splash.
        server.reply("Handler1.ashx", "{\"code\":1,\"msg\":\"\",\"S1\":\"停服公告\",\"S2\":\"系统维护中\"}");
        Activity splash = start(SplashActivity.class);
        View dialog = consent(splash);
        assertTrue(text(dialog).contains("系统维护中"));
        click(dialog, R.id.tv_ui_confirm);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signInChecksInputSendsTheCodeAndOpensHome() {
        server.reply("20120", "{\"code\":1,\"msg\":\"\"}");
        server.reply("20121", "{\"code\":1,\"msg\":\"10086\"}");
        LoginActivity login = start(LoginActivity.class);
        EditText phone = login.findViewById(R.id.et_login_phone);
        EditText code = login.findViewById(R.id.et_register_code);

        // A 7-digit phone is rejected with a toast.
        phone.setText("1380013");
        click(login.getWindow().getDecorView(), R.id.btn_login_commit);
        assertEquals(login.getString(R.string.common_phone_input_error), toast());

        // A 2-digit code is rejected, and no login request goes out.
        phone.setText("13800138000");
        code.setText("12");
        click(login.getWindow().getDecorView(), R.id.btn_login_commit);
        assertEquals(login.getString(R.string.common_code_error_hint), toast());
        assertNull(server.last("20121"));

        // Requesting a code sends the phone as AA and disables the countdown button.
        click(login.getWindow().getDecorView(), R.id.cv_register_countdown);
        assertEquals("13800138000", awaitCall("20120").get("AA"));
        assertFalse(login.findViewById(R.id.cv_register_countdown).isEnabled());

        // Builds a code of exactly sms_code_length digits, "0123…", so it passes the length check.
        // The login reply's msg "10086" is stored as "member".
        StringBuilder sms = new StringBuilder();
        for (int i = 0; i < login.getResources().getInteger(R.integer.sms_code_length); i++) {
            sms.append(i);
        }
        code.setText(sms);
        click(login.getWindow().getDecorView(), R.id.btn_login_commit);
        assertEquals(sms.toString(), awaitCall("20121").get("AB"));
        assertEquals("10086", Preferences.getValue("member", ""));
        assertEquals(HomeActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void homeTabsSwitchOpenOnTheGivenTabAndBackTwiceLeaves() throws Exception {
        loadStartData();
        HomeActivity home = start(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        assertEquals(5, navigation.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());

        // Tapping the third navigation item selects page 2.
        navigation.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        assertEquals(2, pager.getCurrentItem());

        // Starting home for MeFragment produces an intent that is handed to onNewIntent, which
        // selects page 4, the last of five.
        HomeActivity.start(home, MeFragment.class);
        Intent intent = nextIntent();
        home.onNewIntent(intent);
        settle();
        assertEquals(4, pager.getCurrentItem());

        // The first back press only shows the exit hint, and the second finishes.
        home.onBackPressed();
        assertEquals(home.getString(R.string.home_exit_hint), toast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachTabShowsItsServerData() throws Exception {
        loadStartData();
        Preferences.setValue("hide", 0);
        HomeActivity home = start(HomeActivity.class);
        await(() -> server.last("20202") != null && server.last("20601") != null
                && server.last("20401") != null && server.last("20501") != null && server.last("20114") != null);
        settle();
        // One expected text per AppFragment, in the order getFragments returns them. i++ walks the
        // array, so a sixth AppFragment would overrun it, and fewer than five fails the count
        // check.
        String[] expected = {"云南普洱熟茶 357克", "下载注册领红包", "今日任务剩3个,已完成2个", "您好，您的订单已发货", "138****8888"};
        int i = 0;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof AppFragment)) {
                continue;
            }
            assertTrue(fragment.getClass().getSimpleName() + ": " + text(fragment.getView()),
                    text(fragment.getView()).contains(expected[i++]));
        }
        assertEquals(5, i);
        assertNotNull(server.last("20201"));
        assertNotNull(server.last("20300"));
        assertNotNull(server.last("H.ashx?access=3"));
        assertNotNull(server.last("20510"));
    }

    @Test
    public void startOfflineGoesOnToHomeAndAFailedNoticeDoesNotCrash() throws Exception {
        loadStartData();
        // With the start data (20005) and the sign-in check offline, the start still goes on to
        // home. It does so again when the "ad" preference is set.
        server.reply("20005", "offline");
        server.reply("20103", "offline");
        click(consent(start(SplashActivity.class)), R.id.tv_ui_confirm);
        await(() -> shadowNext() != null);
        assertEquals(HomeActivity.class.getName(), nextIntent().getComponent().getClassName());

        Preferences.setValue("ad", true);
        start(SplashActivity.class);
        await(() -> shadowNext() != null);
        assertEquals(HomeActivity.class.getName(), nextIntent().getComponent().getClassName());

        // Each of the three starts requests the notice, so the offline one is the third
        // Handler1.ashx call.
        server.reply("Handler1.ashx", "offline");
        start(SplashActivity.class);
        awaitCall("Handler1.ashx", 3);
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void homeAndProfileTabsOfflineDoNotCrashAndStockBillWaitsForTheUser() throws Exception {
        loadStartData();
        server.reply("20201", "offline");
        server.reply("20202", "offline");
        server.reply("20114", "offline");
        // With the profile data offline, tapping the stock bill must start nothing.
        Preferences.setValue("hide", 0);
        HomeActivity home = start(HomeActivity.class);
        await(() -> server.last("20201") != null && server.last("20202") != null && server.last("20114") != null);
        settle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                click(fragment.getView(), R.id.me_stock_bill);
            }
        }
        assertNull(shadowNext());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /**
     * Robolectric's peek leaves the intent in place, so a later nextIntent can still read it.
     */
    private static Intent shadowNext() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }
}
