// Stands in for XPopup's BasePopupView (not served here): a popup shown as a plain dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;

/**
 * A popup; each {@link #show()} builds its dialog anew from the popup's current state.
 */
public abstract class BasePopupView {
    protected final Context context;

    protected BasePopupView(Context context) {
        this.context = context;
    }

    protected abstract Dialog createDialog();

    public BasePopupView show() {
        createDialog().show();
        return this;
    }
}
