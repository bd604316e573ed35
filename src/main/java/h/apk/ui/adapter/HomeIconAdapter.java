/*
 * Shows home-screen IconBean entries as a label plus an image, with getImage passed to
 * ImageLoadUtil rather than used as a drawable resource id.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.IconBean;
import h.apk.utils.ImageLoadUtil;

public class HomeIconAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

    public HomeIconAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, IconBean item) {
        holder.setText(R.id.text,item.getText());
        ImageLoadUtil.setImg(getContext(),holder.getView(R.id.icon),item.getImage());

    }
}
