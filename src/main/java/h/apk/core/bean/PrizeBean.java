package h.apk.core.bean;

import java.util.List;

/**
 * Lucky draw board: "body" holds the prizes.
 */
public class PrizeBean extends HttpData {

    /**
     * The list keeps the order the reply sends. Null when "body" is absent.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One prize; A2 is its name.
     */
    public static class BodyBean {

        private String A2;

        public String getA2() {
            return A2;
        }

        public void setA2(String A2) {
            this.A2 = A2;
        }
    }
}
