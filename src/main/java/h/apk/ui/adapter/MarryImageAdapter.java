/*
 * Fills one grid cell per album entry by passing its XC1 address to ImageLoadUtil for the image
 * view.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.MarryDetailBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Album of a match-making profile: one XC1 picture per cell.
 */
public class MarryImageAdapter extends BaseQuickAdapter<MarryDetailBean.JhBean.JhxcBean, BaseViewHolder> {

    /**
     * The owner's layout resource must contain a view with id image, which convert looks up on
     * every bind.
     */
    public MarryImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, MarryDetailBean.JhBean.JhxcBean item) {
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.image), item.getXC1());
    }
}
