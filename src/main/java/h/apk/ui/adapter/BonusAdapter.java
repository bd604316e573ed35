/*
 * Binds each bonus item's M1, M2 and M3, in that order, to the row's three text views.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.BonusBean;

public class BonusAdapter extends BaseQuickAdapter<BonusBean.BodyBean, BaseViewHolder> {

    public BonusAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BonusBean.BodyBean item) {
        holder.setText(R.id.text, item.getM1())
                .setText(R.id.text1, item.getM2())
                .setText(R.id.text2, item.getM3());
    }

}
