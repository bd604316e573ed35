package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.ShopDetailBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Product pictures of the shop's product editor; DraggableModule lets the owner turn on dragging
 * to reorder them.
 */
public class ImageAdapter extends BaseQuickAdapter<ShopDetailBean.JhztBean, BaseViewHolder> implements DraggableModule {

    public ImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only the JHZTCA1 picture is bound. The row layout passed in must therefore hold an image
     * view with the id image.
     */
    @Override
    protected void convert(BaseViewHolder holder, ShopDetailBean.JhztBean item) {
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.image), item.getJHZTCA1());
    }
}
