// Stands in for TitleBar (not served here): the title bar's click callbacks.
package com.hjq.bar;

/**
 * Clicks on the left, title and right parts of a {@link TitleBar}; each does nothing unless overridden.
 */
public interface OnTitleBarListener {

    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
