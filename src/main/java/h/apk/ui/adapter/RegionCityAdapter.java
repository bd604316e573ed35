/*
 * Shows one city per cell by writing its name into the text view, the same binding that
 * RegionProvinceAdapter and RegionAreaAdapter use for the other levels.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.RegionBean;

/**
 * Cities already taken by agents, one name per cell.
 */
public class RegionCityAdapter extends BaseQuickAdapter<RegionBean.CityBean, BaseViewHolder> {

    public RegionCityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RegionBean.CityBean item) {
        holder.setText(R.id.text, item.getName());
    }
}
