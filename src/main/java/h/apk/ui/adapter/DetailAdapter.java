/*
 * Shows each DetailBean.BodyBean as an image-only row: convert hands the value of getStu to
 * ImageLoadUtil for the image view and sets no text at all.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.DetailBean;
import h.apk.utils.ImageLoadUtil;

public class DetailAdapter extends BaseQuickAdapter<DetailBean.BodyBean, BaseViewHolder> {

    public DetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, DetailBean.BodyBean item) {
        ImageLoadUtil.setImg(getContext(),holder.getView(R.id.image),item.getStu());
    }
}
