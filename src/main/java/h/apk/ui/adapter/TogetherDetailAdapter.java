package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.TogetherDetailBean;

/**
 * Rules of a group order, one SMD1 line per row in the title view.
 */
public class TogetherDetailAdapter extends BaseQuickAdapter<TogetherDetailBean.JhsmBean, BaseViewHolder> {

    public TogetherDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, TogetherDetailBean.JhsmBean item) {
        // Only SMD1 is shown. The layout given to the constructor needs a view with id title.
        holder.setText(R.id.title, item.getSMD1());
    }
}
