/*
 * Shows bill entries with load-more support for paging.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.BillBean;

public class BillAdapter extends BaseQuickAdapter<BillBean.BodyBean, BaseViewHolder> implements LoadMoreModule {

    public BillAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BillBean.BodyBean item) {
        // S3 is not displayed; the date from S4 is prefixed with a fixed order-date label.
        holder.setText(R.id.title, item.getS1())
                .setText(R.id.number, item.getS2())
                .setText(R.id.time, "订单日期：" + item.getS4());
    }

}
