package h.apk.core.bean;

import java.util.List;

/**
 * One page of the points statement under "body".
 */
public class BillBean extends HttpData {

    /**
     * Null, not empty, when the reply has no "body" key.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One statement row: S1 its title, S2 the amount, S4 the date.
     */
    public static class BodyBean {

        private String S1;
        private String S2;
        /**
         * There is no S3 field, so an S3 key in each row is ignored. The class is static so Gson
         * can create it alone.
         */
        private String S4;

        public String getS1() {
            return S1;
        }

        public void setS1(String S1) {
            this.S1 = S1;
        }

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
    }
}
