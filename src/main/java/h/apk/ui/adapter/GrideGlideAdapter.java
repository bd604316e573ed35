/*
 * Binds GrideImageBean items, passed in at construction, into grid cells; unlike GrideAdapter, it
 * loads the icon through ImageLoadUtil instead of from a drawable resource.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.GrideImageBean;
import h.apk.utils.ImageLoadUtil;

import java.util.List;

public class GrideGlideAdapter extends BaseQuickAdapter<GrideImageBean, BaseViewHolder> {

    public GrideGlideAdapter(int layoutResId, List<GrideImageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GrideImageBean bean) {
        holder.setText(R.id.text,bean.getText());
        ImageLoadUtil.setImg(getContext(),holder.getView(R.id.icon),bean.getImage());

    }

}
