// Stands in for TitleBar (not served here): a screen's top bar with a left (back) part, a title and a right part;
// its XML reads only the framework attributes android:title (the title) and android:subtitle (the right text).
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * A bar of three texts: the left one starts with a back arrow, the title is centred, the right one
 * is empty; each may show a text and an icon, set through the setters. In XML, {@code android:title}
 * gives the title and {@code android:subtitle} the right text. Clicks on them go to the
 * {@link OnTitleBarListener}.
 */
public class TitleBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        mLeftView = newTextView(Gravity.START | Gravity.CENTER_VERTICAL, padding, 14);
        mTitleView = newTextView(Gravity.CENTER, padding, 17);
        mRightView = newTextView(Gravity.END | Gravity.CENTER_VERTICAL, padding, 14);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        setLeftIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.title, android.R.attr.subtitle});
        mTitleView.setText(a.getText(0));
        mRightView.setText(a.getText(1));
        a.recycle();
        mLeftView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftClick(this);
            }
        });
        mTitleView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTitleClick(this);
            }
        });
        mRightView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightClick(this);
            }
        });
    }

    private TextView newTextView(int gravity, int padding, int textSizeSp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setTextColor(Color.BLACK);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public void setOnTitleBarListener(@Nullable OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(@StringRes int id) {
        mTitleView.setText(id);
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setLeftTitle(CharSequence text) {
        mLeftView.setText(text);
    }

    public CharSequence getLeftTitle() {
        return mLeftView.getText();
    }

    public void setRightTitle(CharSequence text) {
        mRightView.setText(text);
    }

    public void setRightTitle(@StringRes int id) {
        mRightView.setText(id);
    }

    public CharSequence getRightTitle() {
        return mRightView.getText();
    }

    /**
     * Icon before the left text; 0 removes it.
     */
    public void setLeftIcon(@DrawableRes int id) {
        setLeftIcon(id == 0 ? null : AppCompatResources.getDrawable(getContext(), id));
    }

    public void setLeftIcon(@Nullable Drawable drawable) {
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Icon after the right text; 0 removes it.
     */
    public void setRightIcon(@DrawableRes int id) {
        setRightIcon(id == 0 ? null : AppCompatResources.getDrawable(getContext(), id));
    }

    public void setRightIcon(@Nullable Drawable drawable) {
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }
}
