/*
 * Fills each row with one VipBean.TqsmBean through BaseQuickAdapter, which calls convert per row
 * to write the TQSM1 value as text.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.VipBean;

/**
 * Lines of the membership benefits text, one per row.
 */
public class VipAdapter extends BaseQuickAdapter<VipBean.TqsmBean, BaseViewHolder> {

    /**
     * The caller picks the row layout, which needs a text view.
     */
    public VipAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipBean.TqsmBean item) {
        holder.setText(R.id.text, item.getTQSM1());
    }
}
