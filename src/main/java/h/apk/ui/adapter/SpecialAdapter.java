/*
 * Fills one goods card per special-offer item from named fields rather than numbered ones: five
 * values as text and the product image address through ImageLoadUtil; it implements no paging
 * module.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.SpecialBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Goods of the special-offer screen, bound the way ChoiceAdapter binds goods.
 */
public class SpecialAdapter extends BaseQuickAdapter<SpecialBean.BodyBean, BaseViewHolder> {

    public SpecialAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpecialBean.BodyBean item) {
        // getCurrentBidderID fills the item_freight view, so that slot shows whatever this field
        // holds.
        holder.setText(R.id.item_title, item.getProductName())
                .setText(R.id.item_sale, item.getTongJILIang())
                .setText(R.id.item_freight, item.getCurrentBidderID())
                .setText(R.id.item_price, item.getStandPrice())
                .setText(R.id.item_real_price, item.getCustomPrice());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.item_image), item.getProductImageUrl());
    }
}
