// Stands in for XPopupExt's CommonPickerListener (not served here).
package com.lxj.xpopupext.listener;

/**
 * Told the picked item of a {@code CommonPickerPopup} on ok, or that it was cancelled.
 */
public interface CommonPickerListener {

    void onItemSelected(int index, String data);

    void onCancel();
}
