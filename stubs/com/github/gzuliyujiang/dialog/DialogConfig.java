// Stands in for AndroidPicker's DialogConfig (not served here): the global dialog style setting.
package com.github.gzuliyujiang.dialog;

/**
 * Global look setting of the picker dialogs. The stand-in dialogs have one look, so the style is
 * only kept for the callers that save and restore it.
 */
public final class DialogConfig {
    private static int sDialogStyle;

    private DialogConfig() {
    }

    public static int getDialogStyle() {
        return sDialogStyle;
    }

    public static void setDialogStyle(int style) {
        sDialogStyle = style;
    }
}
