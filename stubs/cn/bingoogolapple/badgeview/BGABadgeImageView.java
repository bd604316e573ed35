// Replaces BGABadgeView's BGABadgeImageView (not served here): an image view that draws a small
// red dot at its top right corner while the badge is shown.
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image with a dot badge: {@link #showCirclePointBadge()} shows it, {@link #hiddenBadge()} hides it.
 */
public class BGABadgeImageView extends AppCompatImageView {
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowBadge;

    public BGABadgeImageView(Context context) {
        this(context, null);
    }

    public BGABadgeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Always red, and attrs are ignored here. The library reads badge attributes from XML.
        mBadgePaint.setColor(0xFFFF0000);
    }

    public void showCirclePointBadge() {
        mShowBadge = true;
        invalidate();
    }

    public void hiddenBadge() {
        mShowBadge = false;
        invalidate();
    }

    public boolean isShowBadge() {
        return mShowBadge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBadge) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - radius, radius, radius, mBadgePaint);
        }
    }
}
