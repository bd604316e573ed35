/*
 * Binds a tab list given at construction, putting each TabBean's two text values into the tab's
 * title and second title views.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.TabBean;

import java.util.List;

public class HomeTabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {

    public HomeTabAdapter(int layoutResId, List<TabBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TabBean bean) {
        holder.setText(R.id.tv_tab_design_title, bean.getText())
                .setText(R.id.tv_tab_design_title_two, bean.getText_two());
    }

}
