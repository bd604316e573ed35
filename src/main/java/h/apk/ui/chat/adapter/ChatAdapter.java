/*
 * Binds MessageBean items to four chat row layouts in a RecyclerView, picking the layout through
 * the multi-item adapter's item-type lookup. convert fills a text or image content slot, an avatar
 * and a time label for each view type. Implementing LoadMoreModule lets the library's load-more
 * feature attach to this adapter.
 */
package h.apk.ui.chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

import h.apk.R;
import h.apk.base.BaseViewHolderEx;
import h.apk.ui.chat.bean.MessageBean;
import h.apk.utils.DateUtil;
import h.apk.utils.ImageLoadUtil;

public class ChatAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolderEx> implements LoadMoreModule {

    /**
     * Each item's type value must match one of the four keys registered here: 0 and 2 map to the
     * from layouts, 1 and 3 to the to layouts.
     */
    public ChatAdapter() {
        super();
        addItemType(0, R.layout.item_from_msg);
        addItemType(2, R.layout.item_from_img);
        addItemType(1, R.layout.item_to_msg);
        addItemType(3, R.layout.item_to_img);
    }

    @Override
    protected void convert(BaseViewHolderEx holder, MessageBean item) {
        // The base class sets the holder's view type from the item's type, so the content slot is
        // text for 0 and 1 and an image loaded from the content string for 2 and 3.
        switch (holder.getAdapterItemViewType()) {
            case 0:
                holder.setText(R.id.content, item.getContent());
                // The avatar for the other-user icon depends on getType: 1 takes the sender
                // avatar, 2 the recipient avatar, and any other value sets no avatar.
                if (item.getType() == 1) {
                    ImageLoadUtil.setCircleImg(getContext(), holder.getView(R.id.tb_other_user_icon), item.getFromUserAvatar());
                }
                if (item.getType() == 2) {
                    ImageLoadUtil.setCircleImg(getContext(), holder.getView(R.id.tb_other_user_icon), item.getToUserAvatar());
                }
                // The time is parsed as epoch millis via Long.valueOf, so a non-numeric string
                // throws NumberFormatException; empty or null clears the label.
                holder.setText(R.id.chat_time, TextUtils.isEmpty(item.getTime()) ? "" : DateUtil.long2ymdhms(Long.valueOf(item.getTime())));

                break;
            case 1:
                holder.setText(R.id.content, item.getContent())
                        .setText(R.id.chat_time, TextUtils.isEmpty(item.getTime()) ? "" : DateUtil.long2ymdhms(Long.valueOf(item.getTime())));
                // Own-side rows always take the to-user avatar, whatever getType returns.
                ImageLoadUtil.setCircleImg(getContext(), holder.getView(R.id.tb_my_user_icon), item.getToUserAvatar());

                break;
            case 2:
                // In image rows, content holds an image source rather than text and is passed to
                // ImageLoadUtil.
                ImageLoadUtil.setImg(getContext(), holder.getView(R.id.content), item.getContent());
                if (item.getType() == 1) {
                    ImageLoadUtil.setCircleImg(getContext(), holder.getView(R.id.tb_other_user_icon), item.getFromUserAvatar());
                }
                if (item.getType() == 2) {
                    ImageLoadUtil.setCircleImg(getContext(), holder.getView(R.id.tb_other_user_icon), item.getToUserAvatar());
                }
                holder.setText(R.id.chat_time, TextUtils.isEmpty(item.getTime()) ? "" : DateUtil.long2ymdhms(Long.valueOf(item.getTime())));

                break;
            case 3:
                ImageLoadUtil.setImg(getContext(), holder.getView(R.id.content), item.getContent());
                ImageLoadUtil.setCircleImg(getContext(), holder.getView(R.id.tb_my_user_icon), item.getToUserAvatar());
                holder.setText(R.id.chat_time, TextUtils.isEmpty(item.getTime()) ? "" : DateUtil.long2ymdhms(Long.valueOf(item.getTime())));

                break;
        }
    }


}
