package h.apk.core.bean;

import java.util.List;

/**
 * One page of the cash bill: S1 and S2 the balance header lines, S3 a note, "body" the bill rows.
 */
public class RmbBean extends HttpData {

    /**
     * The S keys and "body" are matched case-sensitively, so "body" must stay lowercase to keep
     * matching.
     */
    private String S1;
    private String S2;
    private String S3;
    /**
     * Null when a page has no "body" key, so a missing list and an empty one are not the same.
     */
    private List<BodyBean> body;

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

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One bill row: S1 title, S2 amount, S4 date.
     */
    public static class BodyBean {

        private String S1;
        private String S2;
        /**
         * The row has no S3 field. An S3 key in a row, if sent, is dropped.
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
