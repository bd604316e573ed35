// Stands in for AndroidPicker's OnLinkagePickedListener (not served here).
package com.github.gzuliyujiang.wheelpicker.contract;

/**
 * Told the picked items of a linkage picker when its ok is pressed; a hidden level gives null.
 */
public interface OnLinkagePickedListener {

    void onLinkagePicked(Object first, Object second, Object third);
}
