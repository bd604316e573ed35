/*
 * Binds GoldBean.BodyBean rows, mapping five string fields onto text views and loading getS2 as
 * the item image. Implementing LoadMoreModule lets further pages be appended to the list.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.GoldBean;
import h.apk.utils.ImageLoadUtil;

public class GoldAdapter extends BaseQuickAdapter<GoldBean.BodyBean, BaseViewHolder> implements LoadMoreModule {

    public GoldAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoldBean.BodyBean item) {
        holder.setText(R.id.top,item.getS1())
                .setText(R.id.item_title,item.getS3())
                .setText(R.id.online,item.getS6())
                .setText(R.id.item_price,item.getS4())
                .setText(R.id.item_freight,item.getS3SS());
        ImageLoadUtil.setImg(getContext(),holder.getView(R.id.item_image),item.getS2());
    }
}
