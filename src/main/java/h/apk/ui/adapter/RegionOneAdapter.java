/*
 * Writes the S12JH text of each S12 entry into the text view of its row, so the task text appears
 * as one line per entry.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.RegionBean;

/**
 * Lines of the agent task text (S12), one per row.
 */
public class RegionOneAdapter extends BaseQuickAdapter<RegionBean.S12Bean, BaseViewHolder> {

    public RegionOneAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RegionBean.S12Bean item) {
        holder.setText(R.id.text, item.getS12JH());
    }
}
