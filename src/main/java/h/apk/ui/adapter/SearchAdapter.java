/*
 * Binds each search result to the goods card: five text fields go to their views and the S3
 * picture address goes to ImageLoadUtil; S1 and S7 are not shown.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.SearchBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Search results, bound like ChoiceAdapter's goods; S1 is the product id the owner opens.
 * LoadMoreModule serves the paged list.
 */
public class SearchAdapter extends BaseQuickAdapter<SearchBean.BodyBean, BaseViewHolder> implements LoadMoreModule {

    public SearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchBean.BodyBean item) {
        holder.setText(R.id.item_title, item.getS2())
                .setText(R.id.item_sale, item.getS4())
                .setText(R.id.item_real_price, item.getS5())
                .setText(R.id.item_price, item.getS6())
                .setText(R.id.item_freight, item.getS8());
        // The image is set on every bind, so a recycled card gets this result's picture and does
        // not keep the last one.
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.item_image), item.getS3());
    }
}
