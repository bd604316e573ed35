/*
 * Shows cash-back entries with load-more support: five text fields plus an icon loaded from the
 * JHc8 URL.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.CashBackBean;
import h.apk.utils.ImageLoadUtil;

public class CashBackAdapter extends BaseQuickAdapter<CashBackBean.JhBean, BaseViewHolder> implements LoadMoreModule {

    public CashBackAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CashBackBean.JhBean item) {
        // The order is not sequential: text gets JHc7, text3 gets JHc5, and text4 gets JHc4, while
        // text1 and text2 take JHc2 and JHc3.
        holder.setText(R.id.text, item.getJHc7())
                .setText(R.id.text1, item.getJHc2())
                .setText(R.id.text2, item.getJHc3())
                .setText(R.id.text3, item.getJHc5())
                .setText(R.id.text4, item.getJHc4());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.icon), item.getJHc8());
    }
}
