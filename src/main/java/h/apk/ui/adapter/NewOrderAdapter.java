/*
 * Binds order rows. Five fields fill five text views, and the action button's label is picked from
 * the status text in the fifth field.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.NewOrderBean;

public class NewOrderAdapter extends BaseQuickAdapter<NewOrderBean.DdBean, BaseViewHolder> implements LoadMoreModule {
    public NewOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewOrderBean.DdBean item) {
        // getDD5 must not be null, because equals is called on it. When it equals "未发货" the button
        // reads "发货"; any other value gives " 收款".
        helper.setText(R.id.text, item.getDD1())
                .setText(R.id.text1, item.getDD2())
                .setText(R.id.text2, item.getDD3())
                .setText(R.id.text3, item.getDD4())
                .setText(R.id.text4, item.getDD5())
                .setText(R.id.enter, item.getDD5().equals("未发货") ? "发货" : " 收款");
    }
}
