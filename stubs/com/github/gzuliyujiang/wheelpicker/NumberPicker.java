// Stands in for AndroidPicker's NumberPicker (not served here): a dialog with a list of numbers
// in a range that reports the picked one on ok.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a number from {@link #setRange(int, int, int)}; the formatter gives each number's text.
 * Ok tells the listener the current position and number.
 */
public class NumberPicker extends ModalDialog {
    private final WheelView mWheelView;
    private final List<Integer> mNumbers = new ArrayList<>();
    private OnNumberPickedListener mOnNumberPickedListener;

    public NumberPicker(Activity activity) {
        super(activity);
        mWheelView = new WheelView(activity);
        contentView.addView(mWheelView);
    }

    /**
     * Numbers from min to max (included) going up by step.
     */
    public void setRange(int min, int max, int step) {
        mNumbers.clear();
        for (int i = min; i <= max; i += step) {
            mNumbers.add(i);
        }
        mWheelView.setData(mNumbers);
    }

    /**
     * Starts on the number of the range closest to the value.
     */
    public void setDefaultValue(Object value) {
        int target = ((Number) value).intValue();
        int best = 0;
        for (int i = 1; i < mNumbers.size(); i++) {
            if (Math.abs(mNumbers.get(i) - target) < Math.abs(mNumbers.get(best) - target)) {
                best = i;
            }
        }
        mWheelView.setDefaultPosition(best);
    }

    public void setFormatter(WheelFormatter formatter) {
        mWheelView.setFormatter(formatter);
    }

    public void setOnNumberPickedListener(OnNumberPickedListener listener) {
        mOnNumberPickedListener = listener;
    }

    @Override
    protected void onOk() {
        if (mOnNumberPickedListener != null && mWheelView.getCurrentItem() != null) {
            mOnNumberPickedListener.onNumberPicked(mWheelView.getCurrentPosition(), (Number) mWheelView.getCurrentItem());
        }
    }
}
