package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.SellOrderBean;

/**
 * Sales orders on the item_expense row, five columns as ExpenseAdapter binds them; S2 is the
 * order id the owner opens. LoadMoreModule serves the paged list.
 */
public class SellOrderAdapter extends BaseQuickAdapter<SellOrderBean.JhBean, BaseViewHolder> implements LoadMoreModule {

    public SellOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SellOrderBean.JhBean item) {
        // The five columns are filled from S1 to S5 in order. S2 lands in text1 and is also the id
        // the owner opens.
        holder.setText(R.id.text, item.getS1())
                .setText(R.id.text1, item.getS2())
                .setText(R.id.text2, item.getS3())
                .setText(R.id.text3, item.getS4())
                .setText(R.id.text4, item.getS5());
    }
}
