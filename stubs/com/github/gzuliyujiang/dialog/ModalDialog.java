// Stands in for AndroidPicker's ModalDialog (not served here): a plain Dialog with a top bar
// (cancel, title, ok) over the body that a picker fills.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Picker dialog base. Subclasses add their wheels to {@link #contentView} in their constructor;
 * on the first show it calls {@link #onInit(Bundle)} (window settings), sets the content and calls
 * {@link #initData()} (fill the views). The ok view calls {@link #onOk()} and closes the dialog,
 * the cancel view just closes it.
 */
public abstract class ModalDialog extends Dialog implements DialogInterface.OnDismissListener {
    protected final Activity activity;
    protected final LinearLayout contentView;
    protected final TextView cancelView;
    protected final TextView titleView;
    protected final TextView okView;

    public ModalDialog(Activity activity) {
        this(activity, 0);
    }

    public ModalDialog(Activity activity, int themeResId) {
        // This opens as a plain Dialog in the platform's default place, unlike AndroidPicker's
        // ModalDialog, which opens at the bottom of the screen.
        super(activity, themeResId);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(0xFFFFFFFF);
        LinearLayout topBar = new LinearLayout(activity);
        cancelView = barText("取消", Gravity.START | Gravity.CENTER_VERTICAL);
        titleView = barText("", Gravity.CENTER);
        okView = barText("确定", Gravity.END | Gravity.CENTER_VERTICAL);
        topBar.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        topBar.addView(okView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        contentView.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelView.setOnClickListener(v -> dismiss());
        okView.setOnClickListener(v -> {
            onOk();
            dismiss();
        });
        setOnDismissListener(this);
    }

    private TextView barText(String text, int gravity) {
        TextView view = new TextView(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                activity.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(gravity);
        view.setTextSize(16);
        view.setText(text);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit(savedInstanceState);
        setContentView(contentView);
        initData();
    }

    /**
     * Called once before the content is set; the place for window settings.
     */
    protected void onInit(Bundle savedInstanceState) {
    }

    /**
     * Called once after the content is set; the place to fill the views.
     */
    protected void initData() {
    }

    /**
     * Reports the picked values; called by the ok view before the dialog closes.
     */
    protected abstract void onOk();

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setWidth(int width) {
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void setBackgroundColor(int color) {
        contentView.setBackgroundColor(color);
    }
}
