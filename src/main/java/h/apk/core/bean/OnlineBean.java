/*
 * Holds the messages the chat server has waiting, decoded by Gson: the "JH" array is mapped onto
 * the field jh, and each entry carries sender, recipient, avatars, content and two type codes, all
 * as strings in the order the server sent them. Type and SendType arrive as text, so callers must
 * parse them before comparing them as numbers.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Messages waiting on the chat server for the user, in the "JH" list.
 */
public class OnlineBean extends HttpData {

    /**
     * Without this annotation Gson's default naming would look for the key "jh", and the list
     * would stay null.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * One message, with the same keys as a sent ImBean. Type and SendType are numbers in strings.
     */
    public static class JhBean {

        /**
         * Each field name is the JSON key as sent, case included, so Gson fills it only from that
         * exact key; a missing key leaves the field null.
         */
        private String Id;
        private String Sender;
        private String Recipient;
        private String RecipientAA;
        private String Avatar;
        private String RecipientAvatar;
        private String Content;
        /**
         * Parsing this with Integer.parseInt throws NumberFormatException on an empty or
         * non-numeric value, and on null as well, so guard the parse.
         */
        private String Type;
        private String SendType;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getSender() {
            return Sender;
        }

        public void setSender(String Sender) {
            this.Sender = Sender;
        }

        public String getRecipient() {
            return Recipient;
        }

        public void setRecipient(String Recipient) {
            this.Recipient = Recipient;
        }

        public String getRecipientAA() {
            return RecipientAA;
        }

        public void setRecipientAA(String RecipientAA) {
            this.RecipientAA = RecipientAA;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getRecipientAvatar() {
            return RecipientAvatar;
        }

        public void setRecipientAvatar(String RecipientAvatar) {
            this.RecipientAvatar = RecipientAvatar;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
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
    }
}
