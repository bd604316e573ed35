package h.apk.app;

import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;

import h.apk.R;
import h.apk.base.BaseActivity;

/**
 * Base of the app's screens: listens to the layout's TitleBar (a tap on its left part closes the
 * screen), lays the content under an immersive status bar with dark icons, and shows toasts.
 */
public abstract class AppActivity extends BaseActivity implements OnTitleBarListener {

    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;

    @Override
    protected void initLayout() {
        // Must come first, since the title bar lookup below searches the content view that this
        // sets.
        super.initLayout();
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        // Applies the status bar settings, either the default dark icons or whatever a subclass
        // changed before this call.
        getStatusBarConfig().init();
        if (getTitleBar() != null) {
            // Pads the title bar by the status bar's height, so it is not drawn under it.
            ImmersionBar.setTitleBar(this, getTitleBar());
        }
    }

    /**
     * The layout's TitleBar: the view with id title_bar, else the first TitleBar in the content;
     * null if the layout has none.
     */
    public TitleBar getTitleBar() {
        // A null result is not cached, so a layout without a title bar is searched again on every
        // call.
        if (mTitleBar == null) {
            View view = findViewById(R.id.title_bar);
            // A view with id title_bar that is not a TitleBar is passed over, and the tree search
            // runs instead.
            mTitleBar = view instanceof TitleBar ? (TitleBar) view : findTitleBar(getContentView());
        }
        return mTitleBar;
    }

    /**
     * Depth-first in child order, so a TitleBar nested in an earlier child wins over a later
     * sibling.
     */
    private static TitleBar findTitleBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TitleBar) {
                return (TitleBar) child;
            }
            if (child instanceof ViewGroup) {
                TitleBar titleBar = findTitleBar((ViewGroup) child);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * The status bar settings of this screen; a screen may change them and call init() again,
     * e.g. statusBarDarkFont(false) for light icons on a dark header.
     */
    public ImmersionBar getStatusBarConfig() {
        // Built once per screen; changes made to the returned object only show after init() is
        // called again.
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        }
        return mImmersionBar;
    }

    /**
     * Sets the title of the screen and of its title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    /**
     * Shows a toast.
     */
    public void show(CharSequence text) {
        ToastUtils.show(text);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // A tap on the left part of the title bar closes the screen; override this to do something
        // else.
        finish();
    }

    @Override
    public void onTitleClick(TitleBar titleBar) {
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
    }
}
