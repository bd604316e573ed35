/*
 * Binds the four SPDLJH fields of each order-bill item, in order, to the row's four text views:
 * SPDLJH1 to text, up to SPDLJH4 to text3.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.OrderBillBean;

public class BillingAdapter extends BaseQuickAdapter<OrderBillBean.SpdlBean, BaseViewHolder> {


    public BillingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderBillBean.SpdlBean item) {
        holder.setText(R.id.text, item.getSPDLJH1())
                .setText(R.id.text1, item.getSPDLJH2())
                .setText(R.id.text2, item.getSPDLJH3())
                .setText(R.id.text3, item.getSPDLJH4());
    }

}
