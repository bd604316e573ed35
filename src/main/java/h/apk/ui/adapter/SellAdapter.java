package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.SellBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Entries of the sales screen: a label and an icon each, as GrideGlideAdapter shows its cells.
 */
public class SellAdapter extends BaseQuickAdapter<SellBean.TbBean, BaseViewHolder> {

    public SellAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SellBean.TbBean item) {
        // S1 is the label and S2 the icon picture. The cell reads nothing else from the item.
        holder.setText(R.id.text, item.getS1());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.icon), item.getS2());
    }
}
