/*
 * Binds message entries to rows, copying fields S1 through S4 into four text views and S5 into the
 * button's label.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.SignNewMessageBean;

public class NewSignOneAdapter extends BaseQuickAdapter<SignNewMessageBean.SsBean, BaseViewHolder> {
    public NewSignOneAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignNewMessageBean.SsBean item) {
        // The calls chain because setText returns the same holder. Binding only sets text here and
        // attaches no click handling.
        helper.setText(R.id.text, item.getS1())
                .setText(R.id.text_two, item.getS2())
                .setText(R.id.text_three, item.getS3())
                .setText(R.id.text_four, item.getS4())
                .setText(R.id.button, item.getS5());
    }
}
