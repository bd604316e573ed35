/*
 * Binds point-area goods to rows: six text fields for title, price, qualification, point price,
 * stock and sold count, then an icon image loaded through ImageLoadUtil.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.PointAreaBean;
import h.apk.utils.ImageLoadUtil;

public class PointAreaAdapter extends BaseQuickAdapter<PointAreaBean.JhBean, BaseViewHolder> {
    public PointAreaAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointAreaBean.JhBean item) {
        // Each JHc value goes straight to setText with no prefix or formatting, so any units must
        // already be in the data.
        helper.setText(R.id.title, item.getJHc4())
                .setText(R.id.price, item.getJHc7())
                .setText(R.id.qualification, item.getJHc8())
                .setText(R.id.point_price, item.getJHc3())
                .setText(R.id.stock, item.getJHc2())
                .setText(R.id.sold, item.getJHc6());

        ImageLoadUtil.setImg(getContext(), helper.getView(R.id.icon), item.getJHc5());


    }
}
