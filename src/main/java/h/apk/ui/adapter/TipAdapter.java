/*
 * Fills each row with one PointDetailBean.S20Bean through BaseQuickAdapter, which calls convert
 * per row to write the item's S20JH value as text.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.PointDetailBean;

/**
 * Tips under a point order, one S20JH line per row.
 */
public class TipAdapter extends BaseQuickAdapter<PointDetailBean.S20Bean, BaseViewHolder> {

    /**
     * The caller picks the row layout, which convert expects to hold a view with id text.
     */
    public TipAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PointDetailBean.S20Bean item) {
        holder.setText(R.id.text, item.getS20JH());
    }
}
