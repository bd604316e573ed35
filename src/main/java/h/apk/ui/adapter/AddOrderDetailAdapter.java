/*
 * Shows order-detail entries as rows of five texts; LoadMoreModule gives the adapter
 * BaseQuickAdapter's load-more support for paged lists.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.AddOrderDetailBean;

public class AddOrderDetailAdapter extends BaseQuickAdapter<AddOrderDetailBean.JhBean, BaseViewHolder> implements LoadMoreModule {

    public AddOrderDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddOrderDetailBean.JhBean item) {
        // The mapping is positional: text gets S1, text1 gets S2, and so on up to text4, which
        // gets S5.
        holder.setText(R.id.text, item.getS1())
                .setText(R.id.text1, item.getS2())
                .setText(R.id.text2, item.getS3())
                .setText(R.id.text3, item.getS4())
                .setText(R.id.text4, item.getS5());
    }

}
