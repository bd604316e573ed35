package h.apk.core.bean;

import java.util.List;

/**
 * Page of point orders (unfinished or all, by the request), listed under "body".
 */
public class IncompleteBean extends HttpData {

    /**
     * Null when the reply has no "body" key and empty for []. Check both before building rows.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One order: S1 to S6 the texts and image of its row, S10 the id that opens its detail screen.
     */
    public static class BodyBean {

        /**
         * Only the keys named here bind. S7 to S9 have no field, so Gson drops them if they are
         * sent.
         */
        private String S1;
        private String S2;
        private String S3;
        private String S4;
        private String S5;
        private String S6;
        /**
         * Kept as text, so a numeric id 42 arrives as "42" and can be passed on as it is.
         */
        private String S10;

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

        public String getS3() {
            return S3;
        }

        public void setS3(String S3) {
            this.S3 = S3;
        }

        public String getS4() {
            return S4;
        }

        public void setS4(String S4) {
            this.S4 = S4;
        }

        public String getS5() {
            return S5;
        }

        public void setS5(String S5) {
            this.S5 = S5;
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
