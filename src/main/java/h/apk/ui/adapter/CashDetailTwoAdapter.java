/*
 * Shows option labels from S7JHc1 in a single-selection list.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.CashBackDetailBean;

public class CashDetailTwoAdapter extends BaseQuickAdapter<CashBackDetailBean.S7JHBean, BaseViewHolder> {

    /**
     * Adapter position of the selected option; -1 leaves every row unselected.
     */
    private int selectPosition = -1;

    public CashDetailTwoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CashBackDetailBean.S7JHBean item) {
        holder.setText(R.id.title2, item.getS7JHc1());
    }

    public void setSelectionPosition(int position) {
        selectPosition = position;
        // Rebinds all rows so only the new position shows the selected style.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Each bind sets both background and text color, the together_gg and orange style when
        // selected and together_gg_no and panda otherwise, so recycled rows never keep another
        // row's selection.
        if (selectPosition == position) {
            holder.setBackgroundResource(R.id.title2, R.drawable.together_gg);
            holder.setTextColor(R.id.title2, getContext().getResources().getColor(R.color.color_FE6730));
        } else {
            holder.setBackgroundResource(R.id.title2, R.drawable.together_gg_no);
            holder.setTextColor(R.id.title2, getContext().getResources().getColor(R.color.panda));
        }
    }
}
