/*
 * Binds nearby shop entries to list rows, with a title, two lines of text and an image. It can
 * also page in more entries.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.NearbyShopBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Implementing LoadMoreModule makes the base adapter build its load-more module, which callers use
 * to append further pages of shops.
 */
public class NearbyShopAdapter extends BaseQuickAdapter<NearbyShopBean.BodyBean, BaseViewHolder> implements LoadMoreModule {
    public NearbyShopAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyShopBean.BodyBean item) {
        helper.setText(R.id.title, item.getS2())
                .setText(R.id.text, item.getS4())
                .setText(R.id.text_two, item.getS10());
        ImageLoadUtil.setImg(getContext(), helper.getView(R.id.image), item.getS6());
    }
}
