/*
 * Fills coupon rows from CouponBean.PandaBean, mapping six of its string fields onto named text
 * views. Implementing LoadMoreModule turns on BaseQuickAdapter's load-more support, so the screen
 * can append further pages of coupons to the same adapter.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.CouponBean;

public class CouponAdapter extends BaseQuickAdapter<CouponBean.PandaBean, BaseViewHolder> implements LoadMoreModule {

    public CouponAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean.PandaBean item) {
        // The btn label comes from getS11, so the button text depends on the data rather than on
        // the layout.
        holder.setText(R.id.money,item.getS2())
            .setText(R.id.name,item.getS1())
            .setText(R.id.round,item.getS14())
            .setText(R.id.btn,item.getS11())
            .setText(R.id.top,item.getS17())
            .setText(R.id.address,item.getS16());

    }
}
