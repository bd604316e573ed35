/*
 * Puts the getS2d value of each income entry into the row's one text view; the adapter holds no
 * state of its own.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.IncomeBean;

public class NewSignThreeAdapter extends BaseQuickAdapter<IncomeBean.S2Bean, BaseViewHolder> {
    public NewSignThreeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeBean.S2Bean item) {
        helper.setText(R.id.text, item.getS2d());
    }
}
