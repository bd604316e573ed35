/*
 * Shows one province per cell by writing its name into the text view; the item layout passed in by
 * the owner must hold a view with that id.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.RegionBean;

/**
 * Provinces already taken by agents, one name per cell.
 */
public class RegionProvinceAdapter extends BaseQuickAdapter<RegionBean.ProvinceBean, BaseViewHolder> {

    public RegionProvinceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RegionBean.ProvinceBean item) {
        holder.setText(R.id.text, item.getName());
    }
}
