/*
 * Writes each member's JHc1 text into the title view of its row, with no other field and no click
 * handling.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.TogetherDetailBean;

/**
 * Members of a group order, one JHc1 line per row.
 */
public class MemberAdapter extends BaseQuickAdapter<TogetherDetailBean.JhBean, BaseViewHolder> {

    /**
     * The given layout must contain a title view.
     */
    public MemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, TogetherDetailBean.JhBean item) {
        holder.setText(R.id.title, item.getJHc1());
    }
}
