/*
 * Holds one chat message as a greenDAO entity, so each field becomes a column of the table. The id
 * starts null on a new object and is given by the database on insert, since it autoincrements. The
 * full constructor builds a message in one call with every field in declared order. The
 * no-argument constructor and the setters let code fill a message field by field.
 */
package h.apk.ui.chat.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stored chat message of the local chat database (table CHAT_BEAN, see
 * {@link h.apk.db.ChatBeanDao}). The "to" side is the sender, the "from" side the recipient, as
 * ChatUtil fills them; type and send type are the server's numeric codes, time is in milliseconds.
 */
@Entity
public class ChatBean {

    /**
     * Boxed Long, so a new message can leave it null and let the database number it.
     */
    @Id(autoincrement = true)
    private Long id;
    private String toId;
    private String toName;
    private String fromId;
    private String fromName;
    private String toAvatar;
    private String fromAvatar;
    private String content;
    /**
     * type and send_type are primitives, so an unset one reads as 0.
     */
    private int type;
    private int send_type;
    /**
     * Boxed, so unlike the int codes it may be null; getTime returns it as it is, and unboxing a
     * null would throw.
     */
    private Long time;
    private boolean isRead;

    /**
     * Takes every field in declared order, id first; pass null as id for a message that is not
     * stored yet.
     */
    public ChatBean(Long id, String toId, String toName, String fromId, String fromName,
                    String toAvatar, String fromAvatar, String content, int type, int send_type,
                    Long time, boolean isRead) {
        this.id = id;
        this.toId = toId;
        this.toName = toName;
        this.fromId = fromId;
        this.fromName = fromName;
        this.toAvatar = toAvatar;
        this.fromAvatar = fromAvatar;
        this.content = content;
        this.type = type;
        this.send_type = send_type;
        this.time = time;
        this.isRead = isRead;
    }

    /**
     * Leaves every field at its default: null strings, id and time, 0 for both codes, false for
     * isRead.
     */
    public ChatBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * The read flag stays false on a new message until setRead(true) is called.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
