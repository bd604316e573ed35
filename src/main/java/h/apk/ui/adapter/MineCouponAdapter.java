package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.MineCouponBean;

/**
 * The user's own coupons. The top view shows the state S7 and the btn view opens navigation, both
 * handled by the owner; LoadMoreModule serves the paged list.
 */
public class MineCouponAdapter extends BaseQuickAdapter<MineCouponBean.PandaBean, BaseViewHolder> implements LoadMoreModule {

    public MineCouponAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, MineCouponBean.PandaBean item) {
        // The btn and top views only get their text here; the owner's listeners act on S7's state
        // and btn's navigation. S1 is not shown.
        holder.setText(R.id.name, item.getS2())
                .setText(R.id.money, item.getS3())
                .setText(R.id.round, item.getS4())
                .setText(R.id.address, item.getS5())
                .setText(R.id.btn, item.getS6())
                .setText(R.id.top, item.getS7());
    }
}
