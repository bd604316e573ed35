package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.RmbBean;

/**
 * Cash bill rows on the item_bill layout, bound as BillAdapter binds the point bill; LoadMoreModule
 * serves the paged list.
 */
public class RmbAdapter extends BaseQuickAdapter<RmbBean.BodyBean, BaseViewHolder> implements LoadMoreModule {

    public RmbAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RmbBean.BodyBean item) {
        // Only the date gets a label prefix; the title and number show S1 and S2 bare. S3 is not
        // shown.
        holder.setText(R.id.title, item.getS1())
                .setText(R.id.number, item.getS2())
                .setText(R.id.time, "订单日期：" + item.getS4());
    }
}
