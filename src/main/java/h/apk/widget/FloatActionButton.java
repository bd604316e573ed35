/*
 * Shows and hides an image view by scaling it about its pivot over 200 ms. show makes it visible
 * before it grows. hide makes it invisible only after the shrink ends, so it keeps its layout
 * space the whole time.
 */
package h.apk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating round button that {@link #show()} grows in and {@link #hide()} shrinks away.
 */
public class FloatActionButton extends AppCompatImageView {

    private static final long ANIM_TIME = 200;

    public FloatActionButton(Context context) {
        super(context);
    }

    public FloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Scale 1 is full size, and show does not reset the scale first: after hide it grows back
        // from 0, and on a view never hidden it changes nothing visible.
        animate().scaleX(1).scaleY(1).setDuration(ANIM_TIME).start();
    }

    public void hide() {
        animate().scaleX(0).scaleY(0).setDuration(ANIM_TIME)
                .withEndAction(() -> setVisibility(INVISIBLE)).start();
    }
}
