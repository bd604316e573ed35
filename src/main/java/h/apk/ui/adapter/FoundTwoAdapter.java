/*
 * Binds FoundBean.BodyBean rows using a single fixed mapping: it is the same as FoundAdapter's
 * non-0/3 branch, with six text fields and a circular image from getS1. Implementing
 * LoadMoreModule lets the list append further pages.
 */
package h.apk.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.FoundBean;
import h.apk.utils.ImageLoadUtil;

public class FoundTwoAdapter extends BaseQuickAdapter<FoundBean.BodyBean, BaseViewHolder> implements LoadMoreModule {

    public FoundTwoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, FoundBean.BodyBean item) {
        // The quantity, surplus and audit views are hidden on every bind, so this adapter can
        // share FoundAdapter's row layout without showing the extra fields.
        holder.getView(R.id.item_quantity).setVisibility(View.GONE);
        holder.getView(R.id.item_surplus).setVisibility(View.GONE);
        holder.getView(R.id.item_audit).setVisibility(View.GONE);
        holder.setText(R.id.item_title,item.getS2())
                .setText(R.id.item_download,item.getS4())
                .setText(R.id.item_android,item.getS5())
                .setText(R.id.item_reward,item.getS6())
                .setText(R.id.item_money,item.getS7())
                .setText(R.id.item_top,item.getS8());
        ImageLoadUtil.setCircleImg(getContext(),holder.getView(R.id.item_image),item.getS1());

    }
}
