// Stands in for AndroidPicker's WheelFormatter (not served here): turns a wheel item into its text.
package com.github.gzuliyujiang.wheelview.contract;

/**
 * Gives the text a wheel shows for one of its items.
 */
public interface WheelFormatter {

    String formatItem(Object item);
}
