package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.SelfShopBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Self-run shops, bound like NearbyShopAdapter; S1 and S2 are the keys the owner opens the order
 * screen with. LoadMoreModule serves the paged list.
 */
public class SelfShopAdapter extends BaseQuickAdapter<SelfShopBean.SjlBean, BaseViewHolder> implements LoadMoreModule {

    public SelfShopAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelfShopBean.SjlBean item) {
        // S1 and S2 are not shown; the owner reads them off the item to open the order screen. S4
        // is the picture.
        holder.setText(R.id.title, item.getS3())
                .setText(R.id.text, item.getS5())
                .setText(R.id.text_two, item.getS6());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.image), item.getS4());
    }
}
