/*
 * Binds each friend-list entry to a row, putting the nickname in the name text and loading the
 * head-portrait URL into the icon through ImageLoadUtil.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.FriendListBean;
import h.apk.utils.ImageLoadUtil;

public class AddAdapter extends BaseQuickAdapter<FriendListBean.BodyBean, BaseViewHolder> {

    public AddAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendListBean.BodyBean item) {
        holder.setText(R.id.name, item.getNickname());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.icon), item.getHeadPortrait());
    }
}
