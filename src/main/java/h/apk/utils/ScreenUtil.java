package h.apk.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen measures.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** Height in pixels of the navigation bar at the bottom: the real display height less the usable one. */
    public static int getBottomStatusHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // For example, a real height of 2400 and a usable one of 2280 gives 120. With no bar at
        // the bottom the result is 0.
        return real.heightPixels - usable.heightPixels;
    }
}
