package h.apk.action;

import android.view.View;

/**
 * Finds a view of the layout. It stands in a plain interface so that fragments extending the
 * base without its type argument still get the view's own type.
 */
public interface ViewAction {

    View getView();

    default <V extends View> V findViewById(int id) {
        // The cast to V is unchecked: asking for the wrong view type fails where the result is
        // used.
        return getView().findViewById(id);
    }
}
