package h.apk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.Random;

/**
 * Base of every screen: sets the layout from getLayoutId(), then runs initView() and initData().
 * Also reads the start intent's extras, posts to the main thread, hides the keyboard and starts
 * screens whose result comes back to a callback.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * One handler on the main looper shared by every screen. Tasks posted to it are not tied to
     * any screen's life.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Callbacks of the screens started for a result, by request code. */
    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView(), so initView() can find views, and initData() runs
        // after the views are ready.
        initLayout();
        initView();
        initData();
    }

    /**
     * Sets the content view; subclasses add what needs the views (e.g. the title bar).
     */
    protected void initLayout() {
        // A getLayoutId() of 0 or less sets no content view.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    /**
     * The layout resource of this screen.
     */
    protected abstract int getLayoutId();

    /**
     * Finds the views and sets their listeners.
     */
    protected abstract void initView();

    /**
     * Loads what the screen shows.
     */
    protected abstract void initData();

    /**
     * The parent of the layout set from getLayoutId().
     */
    public ViewGroup getContentView() {
        // The android.R.id.content frame that setContentView fills.
        return findViewById(Window.ID_ANDROID_CONTENT);
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * A string extra of the start intent, or null.
     */
    public String getString(String name) {
        return getIntent().getStringExtra(name);
    }

    public int getInt(String name) {
        return getInt(name, 0);
    }

    public int getInt(String name, int defaultValue) {
        return getIntent().getIntExtra(name, defaultValue);
    }

    public Serializable getSerializable(String name) {
        // Null when the intent has no extra of that name.
        return getIntent().getSerializableExtra(name);
    }

    /**
     * Runs the task on the main thread after the current message.
     */
    public boolean post(Runnable runnable) {
        return HANDLER.post(runnable);
    }

    /**
     * Hides the soft keyboard shown for the window of the given view (nothing if it is null).
     */
    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Starts a screen and hands its result to the callback instead of onActivityResult.
     */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        // Request codes must fit in 16 bits; pick one not in use.
        int requestCode;
        Random random = new Random();
        do {
            // nextInt(0xfffe) gives 0 to 65533, so codes run from 1 to 65534. 0 is never used, and
            // every code fits in 16 bits.
            requestCode = 1 + random.nextInt(0xfffe);
        } while (mActivityCallbacks.get(requestCode) != null);
        mActivityCallbacks.put(requestCode, callback);
        // The int overload, so the result comes back through onActivityResult below.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        // Codes not registered here, and codes lost when the screen is recreated (the map is not
        // saved), fall through to the default handling.
        if (callback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Removed before the call, so the callback can start another screen and its code can be
        // reused.
        mActivityCallbacks.remove(requestCode);
        callback.onActivityResult(resultCode, data);
    }

    /**
     * Result of a screen started with startActivityForResult(Intent, OnActivityCallback).
     */
    public interface OnActivityCallback {

        /**
         * @param resultCode the code the screen set, e.g. RESULT_OK
         * @param data       the intent the screen set, or null
         */
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
