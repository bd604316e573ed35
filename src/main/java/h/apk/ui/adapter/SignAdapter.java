package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.PrizeBean;

/**
 * Prizes of the sign-in draw, one A2 name per cell. The sign-in screen keeps a field of this type
 * but draws its grid with LuckyDrawAdapter.
 */
public class SignAdapter extends BaseQuickAdapter<PrizeBean.BodyBean, BaseViewHolder> {

    public SignAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PrizeBean.BodyBean item) {
        // Only the A2 name fills the cell; the prize bean's other fields are not read here.
        holder.setText(R.id.sign_prize, item.getA2());
    }
}
