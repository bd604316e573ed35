/*
 * Builds a settings row entirely in code. A horizontal LinearLayout holding the two texts fills
 * the frame's width, centred vertically, and a thin view lies over the frame's bottom edge. The
 * constructor creates and adds the views first and reads the attributes into them afterwards, so
 * the line's layout params already exist when its height and margins are changed. Each icon goes
 * through setIcon, which sizes and tints a mutated copy of the drawable. After inflation, only the
 * right text can be changed or read.
 */
package h.apk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import h.apk.R;

/**
 * A row of a settings list: a text on the left, a text on the right (each with an optional icon
 * beside it) and a line at the bottom, all built in code and set by the {@code bar_*} attributes
 * of {@code R.styleable.SettingBar}.
 */
public class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;
    private final View mLineView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);

        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mLeftView.setSingleLine(true);
        // Both texts get 15 dp of padding at their sides and 12 dp above and below, so the row's
        // height is about one line of text plus 24 dp.
        int horizontal = dp(15);
        int vertical = dp(12);
        mLeftView.setPaddingRelative(horizontal, vertical, horizontal, vertical);

        mRightView = new TextView(context);
        mRightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightView.setSingleLine(true);
        // Only the right text ends in an ellipsis when it runs past its share of the row.
        mRightView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        mRightView.setPaddingRelative(horizontal, vertical, horizontal, vertical);

        mainLayout.addView(mLeftView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the right text whatever width the left text leaves, so a
        // long left text squeezes the right one and not the reverse.
        mainLayout.addView(mRightView, new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        addView(mainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        mLineView = new View(context);
        // Because the line is added after the texts, it draws over the bottom of the row rather
        // than below it. Its 1 px height is replaced by bar_lineSize further down.
        addView(mLineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);

        mLeftView.setText(array.getString(R.styleable.SettingBar_bar_leftText));
        mLeftView.setHint(array.getString(R.styleable.SettingBar_bar_leftTextHint));
        mLeftView.setTextColor(array.getColor(R.styleable.SettingBar_bar_leftTextColor,
                ContextCompat.getColor(context, R.color.black80)));
        // The attribute is read as pixels, so the size is set in pixels too. The default is 15 sp
        // converted to pixels by sp().
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimensionPixelSize(
                R.styleable.SettingBar_bar_leftTextSize, sp(15)));
        // A tint is applied only when bar_leftDrawableTint is present, because the 0 that getColor
        // falls back to is itself a colour (transparent). A size of 0 means the icon's own size.
        setIcon(mLeftView, true, array.getDrawable(R.styleable.SettingBar_bar_leftDrawable),
                array.getDimensionPixelSize(R.styleable.SettingBar_bar_leftDrawableSize, 0),
                array.hasValue(R.styleable.SettingBar_bar_leftDrawableTint),
                array.getColor(R.styleable.SettingBar_bar_leftDrawableTint, 0),
                array.getDimensionPixelSize(R.styleable.SettingBar_bar_leftDrawablePadding, dp(10)));

        mRightView.setText(array.getString(R.styleable.SettingBar_bar_rightText));
        mRightView.setHint(array.getString(R.styleable.SettingBar_bar_rightTextHint));
        mRightView.setTextColor(array.getColor(R.styleable.SettingBar_bar_rightTextColor,
                ContextCompat.getColor(context, R.color.black60)));
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimensionPixelSize(
                R.styleable.SettingBar_bar_rightTextSize, sp(14)));
        setIcon(mRightView, false, array.getDrawable(R.styleable.SettingBar_bar_rightDrawable),
                array.getDimensionPixelSize(R.styleable.SettingBar_bar_rightDrawableSize, 0),
                array.hasValue(R.styleable.SettingBar_bar_rightDrawableTint),
                array.getColor(R.styleable.SettingBar_bar_rightDrawableTint, 0),
                array.getDimensionPixelSize(R.styleable.SettingBar_bar_rightDrawablePadding, dp(10)));

        Drawable line = array.getDrawable(R.styleable.SettingBar_bar_lineDrawable);
        // Without bar_lineDrawable, the line is filled with common_line_color.
        mLineView.setBackground(line != null ? line
                : new ColorDrawable(ContextCompat.getColor(context, R.color.common_line_color)));
        // The cast holds because the line was added with FrameLayout params above. The fields are
        // edited in place before the first layout.
        LayoutParams lineParams = (LayoutParams) mLineView.getLayoutParams();
        lineParams.height = array.getDimensionPixelSize(R.styleable.SettingBar_bar_lineSize, 1);
        int lineMargin = array.getDimensionPixelSize(R.styleable.SettingBar_bar_lineMargin, 0);
        lineParams.setMarginStart(lineMargin);
        lineParams.setMarginEnd(lineMargin);
        // bar_lineVisible defaults to true. GONE frees no room, since the line lies over the row.
        mLineView.setVisibility(array.getBoolean(R.styleable.SettingBar_bar_lineVisible, true) ? VISIBLE : GONE);

        array.recycle();
    }

    /** Puts the icon before the left text or after the right text, sized and tinted as given. */
    private static void setIcon(TextView view, boolean start, Drawable icon, int size, boolean tinted,
                                int tint, int padding) {
        // Without a drawable, the view keeps no icon and its default drawable padding.
        if (icon == null) {
            return;
        }
        // mutate keeps the bounds and tint from reaching other users of the same drawable
        // resource, which share its constant state.
        icon = icon.mutate();
        // setCompoundDrawablesRelative uses the bounds as given. A positive size makes the icon
        // square (20 gives 0, 0, 20, 20); otherwise the icon's intrinsic size is used.
        if (size > 0) {
            icon.setBounds(0, 0, size, size);
        } else {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        if (tinted) {
            icon.setTint(tint);
        }
        // Each call replaces all four compound drawables, so a view holds a single icon: at the
        // start for the left text, at the end for the right.
        if (start) {
            view.setCompoundDrawablesRelative(icon, null, null, null);
        } else {
            view.setCompoundDrawablesRelative(null, null, icon, null);
        }
        view.setCompoundDrawablePadding(padding);
    }

    public void setRightText(CharSequence text) {
        mRightView.setText(text);
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }

    /**
     * The result is truncated, so 15 dp at density 2.625 gives 39 px rather than 39.375.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int sp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
