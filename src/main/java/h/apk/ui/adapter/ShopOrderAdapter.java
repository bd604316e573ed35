package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.ShopOrderBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Orders of the user's shop. JHS1 is the order id; JHS10 labels the logistics view, which the
 * owner handles ("发货" opens the delivery dialog). LoadMoreModule serves the paged list.
 */
public class ShopOrderAdapter extends BaseQuickAdapter<ShopOrderBean.JhBean, BaseViewHolder> implements LoadMoreModule {

    public ShopOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopOrderBean.JhBean item) {
        // JHS1 is not shown; it is the order id the owner reads. JHS10 becomes the logistics
        // label, whose text, e.g. "发货", the owner checks to choose the action.
        holder.setText(R.id.order_number, item.getJHS2())
                .setText(R.id.state, item.getJHS3())
                .setText(R.id.title, item.getJHS4())
                .setText(R.id.price, item.getJHS6())
                .setText(R.id.count, item.getJHS7())
                .setText(R.id.consignee, item.getJHS8())
                .setText(R.id.address, item.getJHS9())
                .setText(R.id.logistics, item.getJHS10());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.image), item.getJHS5());
    }
}
