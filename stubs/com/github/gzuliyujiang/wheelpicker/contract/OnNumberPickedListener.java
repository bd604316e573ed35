// Stands in for AndroidPicker's OnNumberPickedListener (not served here).
package com.github.gzuliyujiang.wheelpicker.contract;

/**
 * Told the picked position and number of a number picker when its ok is pressed.
 */
public interface OnNumberPickedListener {

    void onNumberPicked(int position, Number item);
}
