/*
 * Shows icon entries from FoundIconBean.MmBean: an entry whose getS3 equals "1" gets its label and
 * image, and any other entry has both views hidden through setGone.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.FoundIconBean;
import h.apk.utils.ImageLoadUtil;

public class FoundIconAdapter extends BaseQuickAdapter<FoundIconBean.MmBean, BaseViewHolder> {

    public FoundIconAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, FoundIconBean.MmBean item) {
        // The call is made on getS3(), so a null S3 throws NullPointerException instead of falling
        // into the hiding branch.
        if (item.getS3().equals("1")){
            holder.setText(R.id.text,item.getS1());
            ImageLoadUtil.setImg(getContext(),holder.getView(R.id.icon),item.getS2());

        }else {
            holder.setGone(R.id.text,true);
            holder.setGone(R.id.icon,true);
        }
    }
}
