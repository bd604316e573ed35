// Stands in for XPopupExt's CommonPickerPopup (not served here): a single-choice list alert that
// reports the picked item on ok.
package com.lxj.xpopupext.popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopupext.listener.CommonPickerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picker data as a single-choice list starting on the current item. Ok tells the
 * listener the checked index and text (nothing when the list is empty) and keeps that item as
 * current; cancel, back or a tap outside tell it onCancel.
 */
public class CommonPickerPopup extends BasePopupView {
    private List<String> mData = new ArrayList<>();
    private int mCurrentItem;
    private CommonPickerListener mListener;

    public CommonPickerPopup(Context context) {
        super(context);
    }

    public CommonPickerPopup setPickerData(List<String> data) {
        mData = data;
        return this;
    }

    public CommonPickerPopup setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        return this;
    }

    public CommonPickerPopup setCommonPickerListener(CommonPickerListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected Dialog createDialog() {
        int[] checked = {mCurrentItem};
        return new AlertDialog.Builder(context)
                .setSingleChoiceItems(mData.toArray(new String[0]), mCurrentItem, (dialog, which) -> checked[0] = which)
                .setNegativeButton("取消", (dialog, which) -> cancelled())
                .setOnCancelListener(dialog -> cancelled())
                .setPositiveButton("确定", (dialog, which) -> {
                    if (checked[0] < 0 || checked[0] >= mData.size()) {
                        return;
                    }
                    mCurrentItem = checked[0];
                    if (mListener != null) {
                        mListener.onItemSelected(mCurrentItem, mData.get(mCurrentItem));
                    }
                })
                .create();
    }

    private void cancelled() {
        if (mListener != null) {
            mListener.onCancel();
        }
    }
}
