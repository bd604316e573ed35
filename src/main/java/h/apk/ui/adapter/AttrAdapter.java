/*
 * Shows each DetailBean body item as a single image loaded from getStu's URL; no text is bound.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.DetailBean;
import h.apk.utils.ImageLoadUtil;

public class AttrAdapter extends BaseQuickAdapter<DetailBean.BodyBean, BaseViewHolder> {

    public AttrAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, DetailBean.BodyBean item) {
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.image), item.getStu());
    }
}
