/*
 * Holds friends or friend requests parsed from a response into the list body. Both use the same
 * shape, so only the caller knows which kind it asked for.
 */
package h.apk.core.bean;

import java.util.List;

/**
 * Friends, or friend requests, under "body".
 */
public class FriendListBean extends HttpData {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One friend: the member id, nickname and avatar address.
     */
    public static class BodyBean {

        /**
         * These capitalised names match the JSON keys, which Gson binds by field name here;
         * renaming a field leaves its value null after parsing.
         */
        private String OppositeMemberID;
        private String Nickname;
        private String HeadPortrait;

        public String getOppositeMemberID() {
            return OppositeMemberID;
        }

        public void setOppositeMemberID(String OppositeMemberID) {
            this.OppositeMemberID = OppositeMemberID;
        }

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String Nickname) {
            this.Nickname = Nickname;
        }

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public void setHeadPortrait(String HeadPortrait) {
            this.HeadPortrait = HeadPortrait;
        }
    }
}
