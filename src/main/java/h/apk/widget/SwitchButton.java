/*
 * Draws a switch inside the padding: a track with fully round ends, in the accent colour when
 * checked or light grey when not, and a white thumb at its right or left end. setChecked only
 * stores the flag and redraws, with no callback. performClick flips the flag before calling super,
 * so click listeners already read the new value.
 */
package h.apk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import h.apk.R;

/**
 * An on/off switch drawn as a rounded track with a round thumb; a click flips it before the click
 * listener runs. Reads {@code android:checked} and {@code android:enabled}.
 */
public class SwitchButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mOnColor;
    private final int mOffColor = 0xFFE5E5E5;

    private boolean mChecked;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOnColor = ContextCompat.getColor(context, R.color.common_accent_color);
        setClickable(true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        // The styleable reuses the platform's checked and enabled attributes.
        mChecked = array.getBoolean(R.styleable.SwitchButton_android_checked, false);
        setEnabled(array.getBoolean(R.styleable.SwitchButton_android_enabled, true));
        array.recycle();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setChecked(!mChecked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 51 by 31 dp plus padding. resolveSize keeps that size unless the parent sets an
        // exact size or a smaller limit.
        int width = resolveSize(dp(51) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(dp(31) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // A radius of half the track height gives semicircular ends. The thumb's radius is 7/8 of
        // it: a 31 px track gives 15.5, and a thumb of 13.5625 px.
        float radius = mRect.height() / 2;
        mPaint.setColor(mChecked ? mOnColor : mOffColor);
        // The alpha must come after setColor, which also sets the alpha. When disabled, only the
        // track is drawn at half opacity, because the thumb's setColor below restores full
        // opacity.
        mPaint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float inset = radius / 8;
        // The thumb's centre sits one radius in from the end, so a gap of radius/8 is left between
        // its edge and the track's.
        float cx = mChecked ? mRect.right - radius : mRect.left + radius;
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, mRect.centerY(), radius - inset, mPaint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
