package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.SendPointBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Send-point goods, bound as PointAreaAdapter binds the point area; the buy view is handled by
 * the owner. LoadMoreModule serves the paged list.
 */
public class SendPointAdapter extends BaseQuickAdapter<SendPointBean.JhBean, BaseViewHolder> implements LoadMoreModule {

    public SendPointAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SendPointBean.JhBean item) {
        // The JHc fields do not follow the view order: JHc4 is the title and JHc3 the point price.
        // JHc1 is not shown, and the buy view gets no text here.
        holder.setText(R.id.title, item.getJHc4())
                .setText(R.id.price, item.getJHc7())
                .setText(R.id.qualification, item.getJHc8())
                .setText(R.id.point_price, item.getJHc3())
                .setText(R.id.stock, item.getJHc2())
                .setText(R.id.sold, item.getJHc6());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.icon), item.getJHc5());
    }
}
