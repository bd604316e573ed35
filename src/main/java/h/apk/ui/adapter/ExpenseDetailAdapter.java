/*
 * Binds ExpensesDetailBean.JhBean rows with the same mapping as ExpenseAdapter, copying getS1
 * through getS5 into text through text4, but with no load-more support.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.ExpensesDetailBean;

public class ExpenseDetailAdapter extends BaseQuickAdapter<ExpensesDetailBean.JhBean, BaseViewHolder> {

    public ExpenseDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExpensesDetailBean.JhBean item) {
        holder.setText(R.id.text,item.getS1())
                .setText(R.id.text1,item.getS2())
                .setText(R.id.text2,item.getS3())
                .setText(R.id.text3,item.getS4())
                .setText(R.id.text4,item.getS5());
    }
}
