/*
 * Maps the first three fields of each withdrawal record, S1 to S3, in order onto the text, text1
 * and text2 views of its row.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.WithBean;

/**
 * Withdrawal records, three text columns per row.
 */
public class RecordAdapter extends BaseQuickAdapter<WithBean.BodyBean, BaseViewHolder> {

    public RecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, WithBean.BodyBean item) {
        // Column order follows field order, so swapping ids here reorders the columns.
        holder.setText(R.id.text, item.getS1())
                .setText(R.id.text1, item.getS2())
                .setText(R.id.text2, item.getS3());
    }
}
