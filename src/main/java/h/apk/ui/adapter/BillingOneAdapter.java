/*
 * Shows a list of plain strings in which at most one row is highlighted.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;

public class BillingOneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row; -1 means none, because no position is ever -1.
     */
    private int selectPosition = -1;

    public BillingOneAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.name, item);
    }

    public void setSelectionPosition(int position) {
        selectPosition = position;
        // A full refresh rebinds every row, so the old highlight is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Both branches set the background and text color, because a recycled row may still carry
        // the highlight from another position.
        if (selectPosition == position) {
            holder.setBackgroundResource(R.id.name, R.drawable.specification_rectangle_selector);
            holder.setTextColor(R.id.name, getContext().getResources().getColor(R.color.common_accent_color));
        } else {
            holder.setBackgroundColor(R.id.name, getContext().getResources().getColor(R.color.white));
            holder.setTextColor(R.id.name, getContext().getResources().getColor(R.color.black));
        }
    }
}
