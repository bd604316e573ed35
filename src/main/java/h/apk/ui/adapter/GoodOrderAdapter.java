/*
 * Shows each SelfOrderBean.SsBean as an order row with three text views filled from getS1, getS3
 * and getS4; the text1 view of the shared layout is hidden on every bind.
 */
package h.apk.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.SelfOrderBean;

public class GoodOrderAdapter extends BaseQuickAdapter<SelfOrderBean.SsBean, BaseViewHolder> {

    public GoodOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelfOrderBean.SsBean item) {
        holder.setText(R.id.text,item.getS1())
                .setText(R.id.text2,item.getS3())
                .setText(R.id.text3,item.getS4());
        holder.getView(R.id.text1).setVisibility(View.GONE);
    }
}
