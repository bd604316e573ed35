/*
 * Binds a fixed list of GrideBean items, passed in at construction, into grid cells, each showing
 * a text label and an icon.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.GrideBean;

import java.util.List;

public class GrideAdapter extends BaseQuickAdapter<GrideBean, BaseViewHolder> {

    public GrideAdapter(int layoutResId, List<GrideBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GrideBean bean) {
        // getImage is used as a drawable resource id with setImageResource, so it must be a valid
        // resource, not a URL.
        holder.setText(R.id.text,bean.getText())
                .setImageResource(R.id.icon,bean.getImage());
    }

}
