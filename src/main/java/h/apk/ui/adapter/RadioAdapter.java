/*
 * Shows string options as radio buttons and checks only the row at the stored index.
 * setSelectionPosition moves the check and redraws every row.
 */
package h.apk.ui.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;

public class RadioAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first option is checked before any selection is made.
     */
    private int selectPosition = 0;
    public RadioAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.one, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppCompatRadioButton appCompatRadioButton = holder.findView(R.id.one);
        // Both branches set the checked state, so a recycled button never keeps an old check.
        if (position == selectPosition) {
            appCompatRadioButton.setChecked(true);
        } else {
            appCompatRadioButton.setChecked(false);
        }
    }

    public void setSelectionPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full rebind is needed so that the previously checked row is unchecked too.
        notifyDataSetChanged();

    }
}
