package h.apk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import h.apk.app.AppFragment;
import h.apk.ui.activity.HomeActivity;
import h.apk.ui.activity.SplashActivity;

/**
 * The start command (see README): launches the launcher activity against the stand-in server with
 * the start data, agrees to the consent dialog as a user would, follows the screens the app opens
 * and prints what each one shows, ending on the home screen with each of its five tabs.
 */
public class AppStart extends AppTest {

    @Test
    public void run() throws Exception {
        loadStartData();
        Activity screen = start(SplashActivity.class);
        print(screen);
        // The consent dialog shows after the splash screen starts, so the test waits for it.
        await(() -> dialog() != null && dialog().isShowing());
        Dialog consent = dialog();
        System.out.println("== dialog: " + text(consent.getWindow().getDecorView()));
        click(consent.getWindow().getDecorView(), R.id.tv_ui_confirm);
        // Each screen must lead to another until the home screen. If no next activity comes, await
        // fails after 10 s.
        while (!(screen instanceof HomeActivity)) {
            await(AppStart::nextActivityPending);
            screen = next();
            print(screen);
        }
        ViewPager pager = screen.findViewById(R.id.vp_home_pager);
        System.out.println("== navigation: " + text(screen.findViewById(R.id.rv_home_navigation)));
        List<Fragment> tabs = new ArrayList<>();
        // The tabs are the AppFragment instances the manager holds, in its order. The i-th one is
        // printed as page i.
        for (Fragment fragment : ((HomeActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppFragment) {
                tabs.add(fragment);
            }
        }
        for (int i = 0; i < tabs.size(); i++) {
            pager.setCurrentItem(i);
            // The selected page gets time to load and show its data before it is read.
            settle();
            System.out.println("== tab " + (i + 1) + " " + tabs.get(i).getClass().getSimpleName() + ": "
                    + text(tabs.get(i).getView()));
        }
    }

    private static boolean nextActivityPending() {
        // peek leaves the intent in place so that next() can take it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": "
                + text(screen.getWindow().getDecorView()));
    }
}
