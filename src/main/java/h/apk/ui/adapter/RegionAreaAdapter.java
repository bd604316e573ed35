/*
 * Shows one county per cell by writing its name into the text view; the city and province adapters
 * do the same for their lists of RegionBean.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.RegionBean;

/**
 * Counties already taken by agents, one name per cell.
 */
public class RegionAreaAdapter extends BaseQuickAdapter<RegionBean.CountyBean, BaseViewHolder> {

    public RegionAreaAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RegionBean.CountyBean item) {
        holder.setText(R.id.text, item.getName());
    }
}
