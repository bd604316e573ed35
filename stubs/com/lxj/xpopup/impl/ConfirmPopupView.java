// Stands in for XPopup's ConfirmPopupView (not served here): an alert with the text, cancel and ok.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Asks to confirm; ok calls the listener, cancel just closes.
 */
public class ConfirmPopupView extends BasePopupView {
    private final CharSequence mTitle;
    private final CharSequence mContent;
    private final OnConfirmListener mConfirmListener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
        super(context);
        mTitle = title;
        mContent = content;
        mConfirmListener = confirmListener;
    }

    @Override
    protected Dialog createDialog() {
        return new AlertDialog.Builder(context)
                .setTitle(mTitle)
                .setMessage(mContent)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> mConfirmListener.onConfirm())
                .create();
    }
}
