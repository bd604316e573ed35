package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.ShopDetailBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Detail pictures of the shop's product editor; each row carries the fl_image_delete view that
 * the owner listens to, and DraggableModule lets it turn on dragging.
 */
public class ImageTwoAdapter extends BaseQuickAdapter<ShopDetailBean.JhxiixBean, BaseViewHolder> implements DraggableModule {

    public ImageTwoAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only the Jhxiixs picture is bound here. The fl_image_delete view gets no listener in this
     * class; clicks on it reach the owner's child click listener.
     */
    @Override
    protected void convert(BaseViewHolder holder, ShopDetailBean.JhxiixBean item) {
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.image), item.getJhxiixs());
    }
}
