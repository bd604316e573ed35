package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.DetailBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Specifications of a product: name, price and picture per row; the icon view opens the picture in
 * the owner and the chosen row is highlighted.
 */
public class SpecificationAdapter extends BaseQuickAdapter<DetailBean.SpecificationsBean, BaseViewHolder> {
    /**
     * Starts at 0, the dialog's own default, so the first row shows as chosen until another is
     * picked.
     */
    private int selectPosition = 0;

    public SpecificationAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only name, price and picture are bound here. The highlight is painted in onBindViewHolder
     * after super has run this.
     */
    @Override
    protected void convert(BaseViewHolder holder, DetailBean.SpecificationsBean item) {
        holder.setText(R.id.name, item.getName())
                .setText(R.id.price, item.getPrice());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.icon), item.getImage());
    }

    /**
     * Rebinds every row so the old selection is cleared as well as the new one painted.
     */
    public void setSelectionPosition(int position) {
        // There is no range check. A position that matches no row leaves every row unhighlighted.
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super binds the row through convert first, so the highlight below is applied on top of
        // the bound row.
        super.onBindViewHolder(holder, position);
        // Both branches set background and color, so a recycled row never keeps an old highlight.
        if (selectPosition == position) {
            holder.setBackgroundResource(R.id.name, R.drawable.specification_rectangle_selector);
            holder.setTextColor(R.id.name, getContext().getResources().getColor(R.color.common_accent_color));
        } else {
            holder.setBackgroundColor(R.id.name, getContext().getResources().getColor(R.color.white));
            holder.setTextColor(R.id.name, getContext().getResources().getColor(R.color.black));
        }
    }
}
