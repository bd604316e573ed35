/*
 * Binds order entries to rows: product, price, totals, time, address and tracking text plus an
 * image, with paging through load-more. The confirm button shows only when the stored selection
 * equals 2.
 */
package h.apk.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.OrderBean;
import h.apk.utils.ImageLoadUtil;

public class OrderAdapter extends BaseQuickAdapter<OrderBean.BodyBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * -1 keeps the confirm button hidden on every row until a selection is stored.
     */
    private int selectPosition = -1;

    public OrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.BodyBean item) {
        // Labels are built by concatenation. With S13 "12.5" and S14 "2" the rows read "￥12.5" and
        // "×2". A null getter shows up as the text "null".
        helper.setText(R.id.title, item.getS16())
                .setText(R.id.abnormal, item.getS5())
                .setText(R.id.name, item.getS15())
                .setText(R.id.price, "￥" + item.getS13())
                .setText(R.id.number, "×" + item.getS14())
                .setText(R.id.total, item.getS17() + " 合计：￥" + item.getS3())
                .setText(R.id.discount, item.getS8() + " 运费￥" + item.getS6())
                .setText(R.id.order_time, "订单时间：" + item.getS10())
                .setText(R.id.address, item.getS4())
                .setText(R.id.tracking, item.getS7())
                .setText(R.id.confirm, item.getS20());
        // Visibility is set in both branches, so recycled rows don't keep a stale state.
        if (selectPosition == 2) {
            helper.getView(R.id.confirm).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.confirm).setVisibility(View.GONE);

        }
        ImageLoadUtil.setImg(getContext(), helper.getView(R.id.image), item.getS12());
    }

    /**
     * Stores the value without notifying the adapter, so only rows bound afterwards use it.
     */
    public void setSelectionPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
