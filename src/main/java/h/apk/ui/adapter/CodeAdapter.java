/*
 * Shows each CodeBean.S6Bean as a row of two text views in the caller's layout, with getS6JD1
 * going to text and getS6JD2 going to text1, set by convert for each item.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.CodeBean;

public class CodeAdapter extends BaseQuickAdapter<CodeBean.S6Bean,BaseViewHolder> {

    public CodeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CodeBean.S6Bean item) {
        holder.setText(R.id.text,item.getS6JD1())
                .setText(R.id.text1,item.getS6JD2());

    }
}
