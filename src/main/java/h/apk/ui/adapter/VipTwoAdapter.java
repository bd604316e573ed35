package h.apk.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.VipBean;

/**
 * Membership plans side by side; S4JH1 is the plan id the owner sends, the chosen card gets the
 * selected frame.
 */
public class VipTwoAdapter extends BaseQuickAdapter<VipBean.S6JBean, BaseViewHolder> {
    /**
     * Starts at 0, as the screen's mPosition does, so the first plan shows as chosen.
     */
    private int selectPosition = 0;

    public VipTwoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipBean.S6JBean item) {
        // S4JH1, the plan id, is not shown. title, price and text get S4JH2, S4JH3 and S4JH4.
        holder.setText(R.id.title, item.getS4JH2())
                .setText(R.id.price, item.getS4JH3())
                .setText(R.id.text, item.getS4JH4());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Set in both branches, so a recycled card never keeps the frame of another plan.
        holder.itemView.setBackgroundResource(position == selectPosition ? R.drawable.rectangle_vip_select : R.drawable.rectangle_vip);
    }

    /**
     * Any int is taken without a check, and one that matches no card leaves every card unframed.
     * Keep it in step with the screen's own position.
     */
    public void setSelectionPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // The whole list is redrawn so the old card loses its frame.
        notifyDataSetChanged();
    }
}
