package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.TogetherBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Group orders, bound with the JHc keys as CashBackAdapter binds them; JHc1 is the id the owner
 * opens from the btn view. LoadMoreModule serves the paged list.
 */
public class TogetherAdapter extends BaseQuickAdapter<TogetherBean.JhBean, BaseViewHolder> implements LoadMoreModule {

    public TogetherAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, TogetherBean.JhBean item) {
        // Views and keys are not in the same order: text gets JHc7, text3 JHc5 and text4 JHc4.
        // JHc1 is not shown.
        holder.setText(R.id.text, item.getJHc7())
                .setText(R.id.text1, item.getJHc2())
                .setText(R.id.text2, item.getJHc3())
                .setText(R.id.text3, item.getJHc5())
                .setText(R.id.text4, item.getJHc4());
        // JHc8 is handed to ImageLoadUtil as the icon view's picture.
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.icon), item.getJHc8());
    }
}
