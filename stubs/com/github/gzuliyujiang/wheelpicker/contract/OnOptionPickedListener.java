// Stands in for AndroidPicker's OnOptionPickedListener (not served here).
package com.github.gzuliyujiang.wheelpicker.contract;

/**
 * Told the picked position and item of an option picker when its ok is pressed.
 */
public interface OnOptionPickedListener {

    void onOptionPicked(int position, Object item);
}
