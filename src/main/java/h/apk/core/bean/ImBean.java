package h.apk.core.bean;

/**
 * A chat message as the chat server takes it and as ChatUtil stores it. The code fills it field by
 * field; every value is a String, including Type and SendType, which ChatUtil parses as numbers,
 * and Time, which holds epoch millis.
 */
public class ImBean {

    /**
     * Every field starts null, and the code fills them one at a time. Any field left unset stays
     * null.
     */
    private String Id;
    private String Recipient;
    /**
     * Type and SendType are numbers kept as text. Set them to digit strings such as "1", because
     * they are parsed as numbers later.
     */
    private String Type;
    private String SendType;
    private String Content;
    private String Avatar;
    /**
     * Epoch millis as text, e.g. "1000" for one second past the epoch. Parse with Long.parseLong
     * before comparing, because as Strings "999" sorts after "1000".
     */
    private String Time;
    private String Sender;
    private String RecipientAA;
    private String RecipientAvatar;
    private String OpenDoor;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getRecipient() {
        return Recipient;
    }

    public void setRecipient(String Recipient) {
        this.Recipient = Recipient;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getSendType() {
        return SendType;
    }

    public void setSendType(String SendType) {
        this.SendType = SendType;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getSender() {
        return Sender;
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }

    public String getRecipientAA() {
        return RecipientAA;
    }

    public void setRecipientAA(String RecipientAA) {
        this.RecipientAA = RecipientAA;
    }

    public String getRecipientAvatar() {
        return RecipientAvatar;
    }

    public void setRecipientAvatar(String RecipientAvatar) {
        this.RecipientAvatar = RecipientAvatar;
    }

    public String getOpenDoor() {
        return OpenDoor;
    }

    public void setOpenDoor(String OpenDoor) {
        this.OpenDoor = OpenDoor;
    }
}
