/*
 * Holds one decoded page of nearby shops: the body list keeps one BodyBean per shop in the order
 * of the reply's array, and each shop holds four plain strings read from keys that match their
 * field names, so renaming a field changes which key is read.
 */
package h.apk.core.bean;

import java.util.List;

/**
 * One page of nearby shops under "body".
 */
public class NearbyShopBean extends HttpData {

    /**
     * Stays null when the reply carries no "body" key at all, so check it before iterating; an
     * empty array gives an empty list instead.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One shop: S2 name, S4 and S10 text lines, S6 image address.
     */
    public static class BodyBean {

        private String S2;
        private String S4;
        private String S6;
        private String S10;

        public String getS2() {
            return S2;
        }

        public void setS2(String S2) {
            this.S2 = S2;
        }

        public String getS4() {
            return S4;
        }

        public void setS4(String S4) {
            this.S4 = S4;
        }

        public String getS6() {
            return S6;
        }

        public void setS6(String S6) {
            this.S6 = S6;
        }

        public String getS10() {
            return S10;
        }

        public void setS10(String S10) {
            this.S10 = S10;
        }
    }
}
