package h.apk.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

/**
 * A fragment that may own the status bar: when isStatusBarEnabled() is true, it applies its own
 * immersive status bar (dark icons unless changed through getStatusBarConfig()) each time it
 * resumes, and pads its first TitleBar by the status bar's height.
 *
 * @param <A> the screen that hosts the fragment
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> {

    private ImmersionBar mImmersionBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super runs initView() and initData() first, so the padding below comes after them.
        super.onViewCreated(view, savedInstanceState);
        TitleBar titleBar = findTitleBar(view);
        // isStatusBarEnabled() is read here once. Returning another value later neither adds nor
        // removes this padding.
        if (titleBar != null && isStatusBarEnabled()) {
            ImmersionBar.setTitleBar(this, titleBar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            // Reapplied on every resume, because the host screen or another page may have set the
            // status bar in the meantime.
            getStatusBarConfig().init();
        }
    }

    /**
     * Whether this fragment sets the status bar itself; false by default, the host screen's
     * setting then applies.
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * The status bar settings of this fragment.
     */
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        }
        return mImmersionBar;
    }

    /**
     * Depth-first, starting with the view itself, in child order. The first TitleBar found wins,
     * and unlike the screen's lookup there is no id check.
     */
    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }
}
