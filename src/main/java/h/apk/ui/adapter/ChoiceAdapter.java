/*
 * Binds each GoodsBean.BodyBean to one row of the layout passed to the constructor, filling five
 * text views and loading a product image through ImageLoadUtil; BaseQuickAdapter calls convert
 * once for each item it shows.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.GoodsBean;
import h.apk.utils.ImageLoadUtil;

public class ChoiceAdapter extends BaseQuickAdapter<GoodsBean.BodyBean,BaseViewHolder> {

    public ChoiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsBean.BodyBean item) {
        // Each setText returns the holder, so all five field-to-view assignments chain in one
        // statement; views not named here keep whatever the layout or an earlier binding of a
        // reused holder left in them.
        holder.setText(R.id.item_title,item.getProductName())
                .setText(R.id.item_sale,item.getTongJILIang())
                .setText(R.id.item_freight,item.getCurrentBidderID())
                .setText(R.id.item_price,item.getStandPrice())
                .setText(R.id.item_real_price,item.getCustomPrice());
        ImageLoadUtil.setImg(getContext(),holder.getView(R.id.item_image),item.getProductImageUrl());

    }
}
