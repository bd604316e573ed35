/*
 * Binds product list entries to rows with title, stock, sales, price and an edit label, plus the
 * product image. More items can be paged in through load-more.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.ProductListBean;
import h.apk.utils.ImageLoadUtil;

public class ProductListAdapter extends BaseQuickAdapter<ProductListBean.JhBean, BaseViewHolder> implements LoadMoreModule {
    public ProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListBean.JhBean item) {
        // The edit button's text comes from the data in getJSHS10, not from the layout.
        helper.setText(R.id.title, item.getJSHS2())
                .setText(R.id.stock, item.getJSHS7())
                .setText(R.id.sell, item.getJSHS9())
                .setText(R.id.price, item.getJSHS5())
                .setText(R.id.edit, item.getJSHS10());
        ImageLoadUtil.setImg(getContext(), helper.getView(R.id.image), item.getJSHS3());

    }
}
