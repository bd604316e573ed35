package h.apk.core.bean;

import java.util.List;

/**
 * Lucky draw board: "body" holds the prizes, Prize the index of the one the next draw lands on.
 */
public class PrizeBean extends HttpData {

    /**
     * An int because the screen uses it as a list index and in the animation's arithmetic.
     */
    private int Prize;
    private List<BodyBean> body;

    public int getPrize() {
        return Prize;
    }

    public void setPrize(int Prize) {
        this.Prize = Prize;
    }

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
