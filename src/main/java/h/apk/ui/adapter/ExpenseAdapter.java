/*
 * Fills expense list rows from ExpensesBean.JhBean, copying getS1 through getS5 into text through
 * text4 in order. Implementing LoadMoreModule enables BaseQuickAdapter's load-more support, so
 * more pages can be appended to the list.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.ExpensesBean;

public class ExpenseAdapter extends BaseQuickAdapter<ExpensesBean.JhBean, BaseViewHolder> implements LoadMoreModule {

    public ExpenseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExpensesBean.JhBean item) {
        holder.setText(R.id.text,item.getS1())
            .setText(R.id.text1,item.getS2())
            .setText(R.id.text2,item.getS3())
            .setText(R.id.text3,item.getS4())
            .setText(R.id.text4,item.getS5());

    }
}
