package h.apk.ui.chat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the chat list, built by the chat screen from a sent message or a stored ChatBean.
 * send_type is the row's item type in ChatAdapter: 0 incoming text, 1 outgoing text, 2 incoming
 * image, 3 outgoing image. type is the stored message's side (1 or 2), which picks the avatar of
 * incoming rows; time holds epoch millis as text.
 */
public class MessageBean implements MultiItemEntity {

    /**
     * Must be one of 0 to 3, the item types ChatAdapter has row layouts for.
     */
    private int send_type;
    /**
     * Matters only on incoming rows, where it picks which stored avatar is shown.
     */
    private int type;
    private String content;
    private String fromUserName;
    private String toUserName;
    private String fromUserAvatar;
    private String toUserAvatar;
    /**
     * Held as text, so parse it back to a long before comparing or formatting times.
     */
    private String time;

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The item type is send_type, so each row gets the layout registered for it.
     */
    @Override
    public int getItemType() {
        return send_type;
    }
}
