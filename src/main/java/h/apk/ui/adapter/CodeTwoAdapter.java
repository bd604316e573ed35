/*
 * Binds each CodeBean.S5Bean to a single-text row, writing getS5JD into the text view of the
 * layout passed to the constructor; it is the one-field counterpart of CodeAdapter.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.CodeBean;

public class CodeTwoAdapter extends BaseQuickAdapter<CodeBean.S5Bean,BaseViewHolder> {

    public CodeTwoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CodeBean.S5Bean item) {
        holder.setText(R.id.text,item.getS5JD());

    }
}
