package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.SellCustomerBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Customers of the sales tool. S4 is the id the owner opens, S6/S7 the place its btn view
 * navigates to; LoadMoreModule serves the paged list.
 */
public class SellCustomerAdapter extends BaseQuickAdapter<SellCustomerBean.TbBean, BaseViewHolder> implements LoadMoreModule {

    public SellCustomerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SellCustomerBean.TbBean item) {
        // S4, S6 and S7 are not shown; the owner reads them on click to open the customer or to
        // navigate to its place.
        holder.setText(R.id.title, item.getS1())
                .setText(R.id.text, item.getS2())
                .setText(R.id.text_two, item.getS3());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.image), item.getS5());
    }
}
