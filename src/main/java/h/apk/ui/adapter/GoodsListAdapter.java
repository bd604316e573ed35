/*
 * Shows seller goods from SellGoodsBean.JhBean, with title, stock, price and image, plus a fixed
 * edit label. Implementing LoadMoreModule lets more goods pages be appended.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.SellGoodsBean;
import h.apk.utils.ImageLoadUtil;

public class GoodsListAdapter extends BaseQuickAdapter<SellGoodsBean.JhBean, BaseViewHolder> implements LoadMoreModule {

    public GoodsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SellGoodsBean.JhBean item) {
        holder.setText(R.id.title,item.getS1())
                .setText(R.id.stock,item.getS5())
                .setText(R.id.price,item.getS4())
                .setText(R.id.edit,"编辑");

        ImageLoadUtil.setImg(getContext(),holder.getView(R.id.image),item.getS3());
        // In BaseQuickAdapter, setVisible(false) makes the sell view INVISIBLE rather than GONE,
        // so it still takes up its space in the row.
        holder.setVisible(R.id.sell,false);

    }
}
