package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.IncompleteBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Point orders, one per row; S10 is the order id the owner opens, the other fields are shown as
 * they come. LoadMoreModule serves the paged list.
 */
public class IncompleteOrdersAdapter extends BaseQuickAdapter<IncompleteBean.BodyBean, BaseViewHolder> implements LoadMoreModule {

    public IncompleteOrdersAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, IncompleteBean.BodyBean item) {
        // S1 and S3 to S6 go into text views unformatted, and S2 becomes the picture. S10 is never
        // shown; it stays on the item for the owner to read when a row is clicked.
        holder.setText(R.id.title, item.getS1())
                .setText(R.id.price, item.getS3())
                .setText(R.id.number, item.getS4())
                .setText(R.id.state, item.getS5())
                .setText(R.id.time, item.getS6());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.image), item.getS2());
    }
}
