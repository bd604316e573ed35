/*
 * Binds each category item: Jhhgb as title, Jhhgd as price, and the Jhhgc URL loaded into the
 * image.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.CategoryBean;
import h.apk.utils.ImageLoadUtil;

public class CategoryAdapter extends BaseQuickAdapter<CategoryBean.JhhgBean, BaseViewHolder> {

    public CategoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryBean.JhhgBean item) {
        holder.setText(R.id.title, item.getJhhgb())
                .setText(R.id.price, item.getJhhgd());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.image), item.getJhhgc());
    }

}
