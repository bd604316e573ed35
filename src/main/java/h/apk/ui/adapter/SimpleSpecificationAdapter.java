package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.PointAreaBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Specifications of a point-area product: GG1 name, GG4 price and GG2 picture per row; the chosen
 * row is highlighted.
 */
public class SimpleSpecificationAdapter extends BaseQuickAdapter<PointAreaBean.JhBean.GgBean, BaseViewHolder> {
    /**
     * -1 until a row is chosen, like the dialog's own selectPosition.
     */
    private int selectPosition = -1;

    public SimpleSpecificationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PointAreaBean.JhBean.GgBean item) {
        // GG3 is not shown. The name view set here is the one onBindViewHolder repaints for the
        // highlight.
        holder.setText(R.id.name, item.getGG1())
                .setText(R.id.price, item.getGG4());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.icon), item.getGG2());
    }

    /**
     * Rebinds every row so the old selection is cleared as well as the new one painted.
     */
    public void setSelectionPosition(int position) {
        // Stored before the notify so every rebind compares against the new value. Passing -1
        // matches no row, so it clears the highlight.
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super runs convert first, so the name text is in place before its background and color
        // are set.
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
