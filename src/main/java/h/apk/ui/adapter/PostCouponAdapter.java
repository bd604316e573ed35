/*
 * Fills each row's single title view with the coupon entry's getJH1 value; the adapter holds no
 * state.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.PostCouponBean;

public class PostCouponAdapter extends BaseQuickAdapter<PostCouponBean.BodyBean, BaseViewHolder> {
    public PostCouponAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostCouponBean.BodyBean item) {
        helper.setText(R.id.title, item.getJH1());
    }
}
