/*
 * Shows chat conversations, each with the other party's name and avatar, a message preview, a
 * date, and a dot badge while unread. The current user's ID is built as "LT" plus the stored
 * member value and compared with the message's recipient and sender IDs.
 */
package h.apk.ui.adapter;

import android.text.TextUtils;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.ui.chat.bean.ChatBean;
import h.apk.utils.DateUtil;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.Preferences;

public class ChatListAdapter extends BaseQuickAdapter<ChatBean, BaseViewHolder> {

    public ChatListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatBean item) {
        String myId = "LT" + Preferences.getValue("member", "");
        boolean toMe = myId.equals(item.getToId());
        // When the current user is the recipient, the sender's name and avatar are shown; a null
        // or empty name becomes "".
        if (toMe) {
            holder.setText(R.id.name, TextUtils.isEmpty(item.getFromName()) ? "" : item.getFromName())
                    .setText(R.id.content, item.getSend_type() == 0 || item.getSend_type() == 1 ? item.getContent() : "图片");
            ImageLoadUtil.setImg(getContext(), holder.getView(R.id.icon), item.getFromAvatar());
        }

        // When the current user is the sender, the recipient's details are shown; if both IDs
        // match, this block overwrites the one above.
        if (myId.equals(item.getFromId())) {
            holder.setText(R.id.name, !TextUtils.isEmpty(item.getToName()) ? item.getToName() : "")
                    .setText(R.id.content, item.getSend_type() == 0 || item.getSend_type() == 1 ? item.getContent() : "图片");
            ImageLoadUtil.setImg(getContext(), holder.getView(R.id.icon), item.getToAvatar());
        }

        BGABadgeImageView icon = holder.findView(R.id.icon);
        // The time value is formatted by DateUtil.long2ymd.
        holder.setText(R.id.time, DateUtil.long2ymd(item.getTime()));
        // An unread message shows a circular dot on the avatar; a read one hides the badge, so
        // recycled rows never keep a stale dot.
        if (!item.getIsRead()) {
            icon.showCirclePointBadge();
        } else {
            icon.hiddenBadge();
        }
    }

}
