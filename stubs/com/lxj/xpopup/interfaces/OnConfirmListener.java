// Stands in for XPopup's OnConfirmListener (not served here).
package com.lxj.xpopup.interfaces;

/**
 * Told when the confirm popup's ok is pressed.
 */
public interface OnConfirmListener {

    void onConfirm();
}
