/*
 * Writes the S13JH text of each S13 entry into the text view of its row, giving the profit text
 * one line per entry, as RegionOneAdapter does for S12.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.RegionBean;

/**
 * Lines of the agent profit text (S13), one per row.
 */
public class RegionTwoAdapter extends BaseQuickAdapter<RegionBean.S13Bean, BaseViewHolder> {

    public RegionTwoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RegionBean.S13Bean item) {
        holder.setText(R.id.text, item.getS13JH());
    }
}
