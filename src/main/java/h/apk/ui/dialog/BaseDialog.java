package h.apk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import h.apk.R;

/**
 * The app's dialog, made by a Builder. It is a LifecycleOwner: started while shown, stopped while
 * hidden and destroyed (and dismissed) with the screen that opened it, so requests can be tied to
 * it.
 */
public class BaseDialog extends AppCompatDialog implements LifecycleOwner {

    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    private View mContentView;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Marked created at once, so observers added before show() already see CREATED.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // Only a context that is itself a LifecycleOwner ties the dialog to a screen; a wrapped
        // context leaves the dialog open until it is dismissed.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Dismissed with its screen so the window does not outlive the activity that
                    // holds it.
                    dismiss();
                    // Moves the dialog's own lifecycle to DESTROYED; the registry sends observers
                    // any steps in between.
                    mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                }
            });
        }
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        // Kept so that getContentView() returns the view the dialog shows.
        mContentView = view;
    }

    /**
     * The view set by the Builder (the root of its layout).
     */
    public View getContentView() {
        return mContentView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started and resumed together: a shown dialog counts as resumed, so work tied to RESUMED
        // runs only while it is visible.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paused before stopped, the reverse of onStart.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    /**
     * Click on a view of the dialog, with the dialog it belongs to.
     */
    public interface OnClickListener<V extends View> {

        void onClick(BaseDialog dialog, V view);
    }

    /**
     * Builds a dialog from a layout. The window takes the size of the layout's root unless
     * setWidth/setHeight say otherwise. Without setGravity it is centred, or at the bottom when
     * its animation is BottomAnimStyle; without setAnimStyle it slides in from the bottom when at
     * the bottom and scales in otherwise. The dialog is made on the first show() (or create())
     * and kept, so the same Builder can show it again.
     *
     * @param <B> the concrete Builder, returned by the setters
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        /**
         * One main-thread Handler, shared by all Builders.
         */
        private static final Handler HANDLER = new Handler(Looper.getMainLooper());

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle;
        private int mGravity = Gravity.NO_GRAVITY;
        /** 0: from the layout root. */
        private int mWidth;
        /** 0: from the layout root. */
        private int mHeight;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Inflates the layout as the dialog's content.
         */
        public B setContentView(@LayoutRes int id) {
            // Inflated against a throwaway FrameLayout without attaching it, so the root keeps its
            // layout_width and layout_height as LayoutParams; applyWindow reads them for the
            // window size.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            // Once the dialog exists the view goes into it at once; before that, create() puts it
            // in.
            if (mDialog != null) {
                mDialog.setContentView(view);
            }
            return (B) this;
        }

        /**
         * Gravity of the window, e.g. Gravity.BOTTOM.
         */
        public B setGravity(int gravity) {
            mGravity = gravity;
            if (mDialog != null) {
                // A dialog that already exists takes the change at once; otherwise create()
                // applies all window settings together.
                applyWindow();
            }
            return (B) this;
        }

        /**
         * Window animation style, e.g. R.style.BottomAnimStyle.
         */
        public B setAnimStyle(int style) {
            mAnimStyle = style;
            if (mDialog != null) {
                applyWindow();
            }
            return (B) this;
        }

        /**
         * Width of the window in pixels (or a ViewGroup.LayoutParams constant).
         */
        public B setWidth(int width) {
            mWidth = width;
            if (mDialog != null) {
                applyWindow();
            }
            return (B) this;
        }

        /**
         * Height of the window in pixels (or a ViewGroup.LayoutParams constant).
         */
        public B setHeight(int height) {
            mHeight = height;
            if (mDialog != null) {
                applyWindow();
            }
            return (B) this;
        }

        /**
         * Whether back and a tap outside close the dialog; applies at once to a shown dialog.
         */
        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        /**
         * Sets the text of a TextView of the layout.
         */
        public B setText(int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return (B) this;
        }

        /**
         * Sets the visibility of a view of the layout, e.g. View.GONE.
         */
        public B setVisibility(int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        /**
         * Sends clicks on these views to this Builder's onClick(View).
         */
        public B setOnClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
            return (B) this;
        }

        /**
         * Sends clicks on the view with this id to the listener, with the dialog.
         */
        public <V extends View> B setOnClickListener(int id, OnClickListener<V> listener) {
            // The dialog is looked up at click time, and a click can only come from a dialog that
            // exists.
            findViewById(id).setOnClickListener(view -> listener.onClick(getDialog(), (V) view));
            return (B) this;
        }

        /**
         * Clicks on the views given to setOnClickListener(View...); nothing by default.
         */
        @Override
        public void onClick(View view) {
        }

        public <V extends View> V findViewById(int id) {
            // Searches only the content view, so setContentView must come first.
            return mContentView.findViewById(id);
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * The screen the dialog was opened from, or null if the context is not one.
         */
        public Activity getActivity() {
            Context context = mContext;
            // Walks through wrapping contexts (such as a ContextThemeWrapper) until it reaches an
            // Activity.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        /**
         * Runs the task on the main thread after the current message.
         */
        public boolean post(Runnable runnable) {
            // Returns false if the main looper is quitting, in which case the task never runs.
            return HANDLER.post(runnable);
        }

        public void startActivity(Intent intent) {
            mContext.startActivity(intent);
        }

        /**
         * The dialog, or null before create()/show().
         */
        public BaseDialog getDialog() {
            return mDialog;
        }

        /**
         * Makes the dialog (once) without showing it.
         */
        public BaseDialog create() {
            if (mDialog == null) {
                // Built only once. Settings made before this point are applied here, and later
                // ones by each setter.
                mDialog = new BaseDialog(mContext, R.style.BaseDialogTheme);
                mDialog.setContentView(mContentView);
                mDialog.setCancelable(mCancelable);
                applyWindow();
            }
            return mDialog;
        }

        /**
         * Shows the dialog, making it first if needed; nothing if the screen is closing.
         */
        public void show() {
            Activity activity = getActivity();
            // Showing on a finishing or destroyed activity would fail for lack of a valid window,
            // so it is skipped without notice.
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            }
            create().show();
        }

        public void dismiss() {
            // Does nothing before the dialog has been created.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        private void applyWindow() {
            int gravity = mGravity;
            // Example: with only setAnimStyle(BottomAnimStyle) the window sits at the bottom; with
            // neither set it is centred and uses ScaleAnimStyle.
            if (gravity == Gravity.NO_GRAVITY) {
                gravity = mAnimStyle == R.style.BottomAnimStyle ? Gravity.BOTTOM : Gravity.CENTER;
            }
            int animStyle = mAnimStyle;
            if (animStyle == 0) {
                animStyle = gravity == Gravity.BOTTOM ? R.style.BottomAnimStyle : R.style.ScaleAnimStyle;
            }
            // The root's size from inflation. This is null for a view without LayoutParams, and
            // then the window wraps its content.
            ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.windowAnimations = animStyle;
            // For example, setHeight(1200) wins over a match_parent root. Because 0 means unset, a
            // size of 0 px cannot be requested.
            params.width = mWidth != 0 ? mWidth
                    : layoutParams != null ? layoutParams.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = mHeight != 0 ? mHeight
                    : layoutParams != null ? layoutParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
