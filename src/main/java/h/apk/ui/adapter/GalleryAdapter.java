/*
 * Shows GalleryBean.JhBean items as image-only cells, loading getJSHS2 through ImageLoadUtil.
 * Implementing LoadMoreModule allows more gallery pages to be appended.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.GalleryBean;
import h.apk.utils.ImageLoadUtil;

public class GalleryAdapter extends BaseQuickAdapter<GalleryBean.JhBean, BaseViewHolder> implements LoadMoreModule {

    public GalleryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GalleryBean.JhBean item) {
        ImageLoadUtil.setImg(getContext(),holder.getView(R.id.image),item.getJSHS2());
    }
}
