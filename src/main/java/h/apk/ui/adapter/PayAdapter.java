/*
 * Binds the items of a generated order: name, specification, quantity and price text, plus the
 * product image.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.GenerateOrderBean;
import h.apk.utils.ImageLoadUtil;

public class PayAdapter extends BaseQuickAdapter<GenerateOrderBean.BodyBean, BaseViewHolder> {
    public PayAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GenerateOrderBean.BodyBean item) {
        // With N4 "3" and N3 "20", the row shows "共3件 合计：" and "¥20". N4 is the item count and N3
        // the amount.
        helper.setText(R.id.title, item.getN1())
                .setText(R.id.specification, item.getN5())
                .setText(R.id.total, "共" + item.getN4() + "件 合计：")
                .setText(R.id.price, "¥" + item.getN3());
        ImageLoadUtil.setImg(getContext(), helper.getView(R.id.image4), item.getN2());

    }
}
