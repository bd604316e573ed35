package h.apk.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public final class KeyBoardUtils {

    private KeyBoardUtils() {
    }

    /** Hides the soft keyboard of the window that holds the view. */
    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view in that window works.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
