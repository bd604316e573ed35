// Stands in for AndroidPicker's OptionPicker (not served here): a dialog with one list of
// options that reports the picked one on ok.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.Arrays;
import java.util.List;

/**
 * One-column picker. Ok tells the listener the current position and item (nothing when there are
 * no options).
 */
public class OptionPicker extends ModalDialog {
    private final WheelView mWheelView;
    private OnOptionPickedListener mOnOptionPickedListener;

    public OptionPicker(Activity activity) {
        super(activity);
        mWheelView = new WheelView(activity);
        contentView.addView(mWheelView);
    }

    public void setData(Object... data) {
        setData(Arrays.asList(data));
    }

    public void setData(List<?> data) {
        mWheelView.setData(data);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        mOnOptionPickedListener = listener;
    }

    @Override
    protected void onOk() {
        if (mOnOptionPickedListener != null && mWheelView.getCurrentItem() != null) {
            mOnOptionPickedListener.onOptionPicked(mWheelView.getCurrentPosition(), mWheelView.getCurrentItem());
        }
    }
}
