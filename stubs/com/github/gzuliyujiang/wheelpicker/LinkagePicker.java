// Stands in for AndroidPicker's LinkagePicker (not served here): a dialog with linked lists that
// reports the picked items on ok.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

/**
 * Two- or three-level picker; subclasses give the data with {@code wheelLayout.setData(...)}
 * (usually in {@link #initData()}). Ok tells the listener the current item of each level (nothing
 * when the second level is empty).
 */
public class LinkagePicker extends ModalDialog {
    protected final LinkageWheelLayout wheelLayout;
    private OnLinkagePickedListener mOnLinkagePickedListener;

    public LinkagePicker(Activity activity) {
        this(activity, 0);
    }

    public LinkagePicker(Activity activity, int themeResId) {
        super(activity, themeResId);
        wheelLayout = new LinkageWheelLayout(activity);
        contentView.addView(wheelLayout);
    }

    public void setOnLinkagePickedListener(OnLinkagePickedListener listener) {
        mOnLinkagePickedListener = listener;
    }

    @Override
    protected void onOk() {
        Object second = wheelLayout.getSecondWheelView().getCurrentItem();
        if (mOnLinkagePickedListener == null || second == null) {
            return;
        }
        mOnLinkagePickedListener.onLinkagePicked(wheelLayout.getFirstWheelView().getCurrentItem(), second,
                wheelLayout.getThirdWheelView().getVisibility() == LinkageWheelLayout.VISIBLE
                        ? wheelLayout.getThirdWheelView().getCurrentItem() : null);
    }
}
