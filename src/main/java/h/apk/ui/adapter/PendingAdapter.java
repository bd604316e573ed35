/*
 * Fills each row's one bound text view with the getSmJS value of a pending entry; all other views
 * keep their layout values.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.PendingBean;

public class PendingAdapter extends BaseQuickAdapter<PendingBean.SmBean, BaseViewHolder> {
    public PendingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PendingBean.SmBean item) {
        helper.setText(R.id.text, item.getSmJS());
    }
}
