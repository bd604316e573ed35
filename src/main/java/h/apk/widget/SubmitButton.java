/*
 * Swaps a button's text for a drawn status. Each show method and reset goes through setState,
 * which cancels a pending delayed reset, records the state and redraws. onDraw uses the normal
 * button drawing only in the none state; in every other state it draws a shape centred in the view
 * and sized from the height inside the padding. The progress state keeps itself moving by asking
 * for a new frame on each draw. The delayed error returns to the text through a posted Runnable,
 * which is removed again on detach.
 */
package h.apk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import h.apk.R;

/**
 * A button that shows how a submission goes: {@link #showProgress()} hides the text and spins a
 * ring (or the {@code progressStyle} drawable) in {@code progressColor}, {@link #showSucceed()}
 * draws a tick on a {@code succeedColor} disc, {@link #showError()} a cross on an
 * {@code errorColor} disc, and {@link #reset()} brings the text back.
 */
public class SubmitButton extends AppCompatButton {

    private static final int STATE_NONE = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_SUCCEED = 2;
    private static final int STATE_ERROR = 3;

    /** Milliseconds for one turn of the progress ring. */
    private static final int TURN_TIME = 1000;

    private final int mProgressColor;
    private final int mSucceedColor;
    private final int mErrorColor;
    private final Drawable mProgressDrawable;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * A single Runnable instance, so removeCallbacks can withdraw exactly what postDelayed queued.
     */
    private final Runnable mResetRunnable = this::reset;

    private int mState = STATE_NONE;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SubmitButton);
        mProgressColor = array.getColor(R.styleable.SubmitButton_progressColor,
                ContextCompat.getColor(context, R.color.white));
        mSucceedColor = array.getColor(R.styleable.SubmitButton_succeedColor, 0xFF19BE6B);
        mErrorColor = array.getColor(R.styleable.SubmitButton_errorColor, 0xFFED4014);
        mProgressDrawable = array.getDrawable(R.styleable.SubmitButton_progressStyle);
        array.recycle();
    }

    public void showProgress() {
        setState(STATE_PROGRESS);
    }

    public void showSucceed() {
        setState(STATE_SUCCEED);
    }

    public void showError() {
        setState(STATE_ERROR);
    }

    /** Shows the error, then the text again after the delay in milliseconds. */
    public void showError(long delay) {
        showError();
        postDelayed(mResetRunnable, delay);
    }

    public void reset() {
        setState(STATE_NONE);
    }

    private void setState(int state) {
        // Removing first means a state set by hand is not undone by an earlier showError(delay).
        // For example, showError(2000) followed by showSucceed() stays on the tick.
        removeCallbacks(mResetRunnable);
        mState = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == STATE_NONE) {
            // Skipping super.onDraw in the other states hides the text and compound drawables; the
            // background, drawn outside onDraw, stays.
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is 35% of the inner height, so the disc spans 70% of it. For example, height
        // 48 with 8 padding above and below gives radius 11.2 and stroke 2.24.
        float radius = (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.35f;
        float stroke = radius / 5;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (mState == STATE_PROGRESS) {
            // The angle follows the clock rather than a frame counter. At uptime 12250 ms, 250 of
            // 1000 gives 90 degrees, so the ring makes one turn per second however often frames
            // come.
            float angle = 360f * (SystemClock.uptimeMillis() % TURN_TIME) / TURN_TIME;
            if (mProgressDrawable != null) {
                canvas.save();
                // The drawable is rotated about the centre, and save and restore keep that
                // rotation from reaching any later drawing.
                canvas.rotate(angle, cx, cy);
                mProgressDrawable.setBounds((int) mRect.left, (int) mRect.top, (int) mRect.right, (int) mRect.bottom);
                mProgressDrawable.draw(canvas);
                canvas.restore();
            } else {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(stroke);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPaint.setColor(mProgressColor);
                // A 270 degree arc leaves a quarter gap, which is what makes the turning visible.
                canvas.drawArc(mRect, angle, 270, false, mPaint);
            }
            // Asks for the next frame, so the ring keeps turning while the state stays progress.
            // Leaving that state ends the loop at the next draw.
            postInvalidateOnAnimation();
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mState == STATE_SUCCEED ? mSucceedColor : mErrorColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFFFFFFFF);
        // The tick and cross stay within half the radius of the centre. The tick's two strokes
        // meet r/4 left of the centre and 0.7 r below it.
        float r = radius / 2;
        if (mState == STATE_SUCCEED) {
            canvas.drawLine(cx - r, cy, cx - r / 4, cy + r * 0.7f, mPaint);
            canvas.drawLine(cx - r / 4, cy + r * 0.7f, cx + r, cy - r * 0.6f, mPaint);
        } else {
            canvas.drawLine(cx - r, cy - r, cx + r, cy + r, mPaint);
            canvas.drawLine(cx - r, cy + r, cx + r, cy - r, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending reset so it does not run against a detached view.
        removeCallbacks(mResetRunnable);
        super.onDetachedFromWindow();
    }
}
