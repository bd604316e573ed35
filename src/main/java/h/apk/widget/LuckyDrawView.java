package h.apk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The 3 x 3 lucky draw grid of the sign-in screens, filled by {@link LuckyDrawAdapter}: eight
 * prize cells around the draw button in the middle, without over-scroll glow.
 */
public class LuckyDrawView extends RecyclerView {

    public LuckyDrawView(Context context) {
        super(context);
        // The glow is turned off in every constructor, because inflation uses the two-argument
        // one.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public LuckyDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public LuckyDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** A press on the draw button in the middle of the grid. */
    public interface DrawClickListener {
        /**
         * Only the middle cell reports presses here.
         */
        void onClickDraw();
    }
}
