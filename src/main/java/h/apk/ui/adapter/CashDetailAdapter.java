/*
 * Shows each JH2 item's text in the panda color; the color is set on every bind, so recycled rows
 * keep the same look.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.CashBackDetailBean;

public class CashDetailAdapter extends BaseQuickAdapter<CashBackDetailBean.JH2Bean, BaseViewHolder> {

    public CashDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CashBackDetailBean.JH2Bean item) {
        holder.setText(R.id.text, item.getJH2JS())
                .setTextColor(R.id.text, getContext().getResources().getColor(R.color.panda));
    }

}
