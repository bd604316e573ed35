/*
 * Shows each visit record of a customer as two text columns, S1 in text and S2 in text1, with no
 * images and no click handling of its own.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.SellCustomerDetailBean;

/**
 * Visit records of one customer, two text columns per row.
 */
public class SellCustomerDetailAdapter extends BaseQuickAdapter<SellCustomerDetailBean.TbBean, BaseViewHolder> {

    public SellCustomerDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SellCustomerDetailBean.TbBean item) {
        holder.setText(R.id.text, item.getS1())
                .setText(R.id.text1, item.getS2());
    }
}
