/*
 * Binds FoundBean.BodyBean rows in one of two layouts of field mapping, chosen by selectPosition.
 * When selectPosition is 0 or 3, the row shows nine fields with the image from getS2 and the
 * quantity, surplus and audit views visible; for any other value, it shows six fields with the
 * image from getS1 and those three views hidden. setSelectionPosition only stores the value, so
 * rows keep their current binding until the adapter is refreshed.
 */
package h.apk.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.FoundBean;
import h.apk.utils.ImageLoadUtil;

public class FoundAdapter extends BaseQuickAdapter<FoundBean.BodyBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Starts at 0, so before any call to setSelectionPosition, rows use the nine-field mapping.
     */
    private int selectPosition = 0;
    public FoundAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, FoundBean.BodyBean item) {
        // The two branches read the same bean differently: for example, item_top takes getS1 here
        // but getS8 below, and the image takes getS2 here but getS1 below.
        if (selectPosition == 0 || selectPosition == 3){
            holder.setText(R.id.item_title,item.getS3())
                    .setText(R.id.item_download,item.getS4())
                    .setText(R.id.item_android,item.getS5())
                    .setText(R.id.item_quantity,item.getS8())
                    .setText(R.id.item_surplus,item.getS9())
                    .setText(R.id.item_audit,item.getS10())
                    .setText(R.id.item_reward,item.getS6())
                    .setText(R.id.item_money,item.getS7())
                    .setText(R.id.item_top,item.getS1());
            ImageLoadUtil.setCircleImg(getContext(),holder.getView(R.id.item_image),item.getS2());
            // These three views are shown again explicitly because a reused holder may have been
            // bound under the other branch, which hides them.
            holder.getView(R.id.item_quantity).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_surplus).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_audit).setVisibility(View.VISIBLE);

        }else {
            holder.setText(R.id.item_title,item.getS2())
                    .setText(R.id.item_download,item.getS4())
                    .setText(R.id.item_android,item.getS5())
                    .setText(R.id.item_reward,item.getS6())
                    .setText(R.id.item_money,item.getS7())
                    .setText(R.id.item_top,item.getS8());
            // These views are hidden here and shown again by the branch for tabs 0 and 3.
            holder.getView(R.id.item_quantity).setVisibility(View.GONE);
            holder.getView(R.id.item_surplus).setVisibility(View.GONE);
            holder.getView(R.id.item_audit).setVisibility(View.GONE);
            ImageLoadUtil.setCircleImg(getContext(),holder.getView(R.id.item_image),item.getS1());

        }

    }

    /**
     * This method triggers no rebind by itself; the caller must refresh the adapter, for example
     * with notifyDataSetChanged, for existing rows to switch mapping.
     */
    public void setSelectionPosition(int selectPosition){
        this.selectPosition = selectPosition;
    }
}
