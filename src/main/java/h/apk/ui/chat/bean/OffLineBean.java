/*
 * Gson model for a response whose "JH" array becomes a list of JhBean records. Each record is a
 * flat set of string fields read from JSON keys with the same names as the fields. Gson fills the
 * fields by reflection and does not call the setters.
 */
package h.apk.ui.chat.bean;

import com.google.gson.annotations.SerializedName;

import h.apk.core.bean.HttpData;

import java.util.List;

public class OffLineBean extends HttpData {

    /**
     * Maps the upper-case JSON key to this field. If the key is absent, Gson leaves the field
     * null, so getJh can return null rather than an empty list.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    public static class JhBean {
        private String Id;
        private String Recipient;
        /**
         * Every field is a String, so JSON numbers or booleans arrive as their text. Callers must
         * parse values such as Time or IsOnline themselves.
         */
        private String Type;
        private String SendType;
        private String Content;
        private String Avatar;
        private String RecipientAvatar;
        private String Time;
        private String RecipientAA;
        private String Sender;
        private String IsOnline;
        private String OpenDoor;


        public String getId() {
            return Id;
        }

        /**
         * Setters like this one assign the same fields Gson fills, so calling one after parsing
         * overwrites the deserialized value.
         */
        public void setId(String id) {
            Id = id;
        }

        public String getRecipient() {
            return Recipient;
        }

        public void setRecipient(String recipient) {
            Recipient = recipient;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getSendType() {
            return SendType;
        }

        public void setSendType(String sendType) {
            SendType = sendType;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String avatar) {
            Avatar = avatar;
        }

        public String getRecipientAvatar() {
            return RecipientAvatar;
        }

        public void setRecipientAvatar(String recipientAvatar) {
            RecipientAvatar = recipientAvatar;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public String getRecipientAA() {
            return RecipientAA;
        }

        public void setRecipientAA(String recipientAA) {
            RecipientAA = recipientAA;
        }

        public String getSender() {
            return Sender;
        }

        public void setSender(String sender) {
            Sender = sender;
        }

        public String getIsOnline() {
            return IsOnline;
        }

        public void setIsOnline(String isOnline) {
            IsOnline = isOnline;
        }

        public String getOpenDoor() {
            return OpenDoor;
        }

        public void setOpenDoor(String openDoor) {
            OpenDoor = openDoor;
        }
    }
}
