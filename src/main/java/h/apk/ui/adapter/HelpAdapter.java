/*
 * Shows HelpBean.PandaBean entries with a title, content and point text taken from getS1 to getS3,
 * and loads getS4 into the image through ImageLoadUtil.setImgNew rather than setImg.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.HelpBean;
import h.apk.utils.ImageLoadUtil;

public class HelpAdapter extends BaseQuickAdapter<HelpBean.PandaBean, BaseViewHolder> {
    public HelpAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HelpBean.PandaBean item) {
        holder.setText(R.id.title, item.getS1()).setText(R.id.content, item.getS2()).setText(R.id.point,item.getS3());
        ImageLoadUtil.setImgNew(getContext(), holder.getView(R.id.image), item.getS4());
    }
}
