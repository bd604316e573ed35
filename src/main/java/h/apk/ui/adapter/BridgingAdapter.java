/*
 * Shows matched profile entries as rows with load-more support, filling many text fields and
 * loading the S2 URL into the icon.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.BridgingBean;
import h.apk.utils.ImageLoadUtil;

public class BridgingAdapter extends BaseQuickAdapter<BridgingBean.JhBean, BaseViewHolder> implements LoadMoreModule {

    public BridgingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BridgingBean.JhBean item) {
        // The mapping is not sequential: age is S4 and height is S3, and the phone, WeChat and QQ
        // texts come from S12, S14 and S13. up, btn and tip take S25 to S27, and distance takes
        // S28.
        holder.setText(R.id.name, item.getS1())
                .setText(R.id.age, item.getS4())
                .setText(R.id.height, item.getS3())
                .setText(R.id.address, item.getS5())
                .setText(R.id.distance, item.getS28())
                .setText(R.id.phone, item.getS12())
                .setText(R.id.wx, item.getS14())
                .setText(R.id.qq, item.getS13())
                .setText(R.id.up, item.getS25())
                .setText(R.id.btn, item.getS26())
                .setText(R.id.tip, item.getS27());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.icon), item.getS2());
    }
}
