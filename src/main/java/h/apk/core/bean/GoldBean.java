/*
 * Maps one reply of the points area: Gson binds the JSON array "body" to a list of BodyBean and
 * each item's keys to the String fields of the same spelling, while HttpData supplies code and
 * msg. The accessors hand back the stored references unchanged, so a caller that edits the
 * returned list edits the bean's own list.
 */
package h.apk.core.bean;

import java.util.List;

/**
 * Goods of the points area under "body".
 */
public class GoldBean extends HttpData {

    /**
     * Null, not empty, when the reply has no "body" key, so callers must test for null as well as
     * for size zero.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One item: S2 its picture, S7 its id, the others texts shown in the row.
     */
    public static class BodyBean {

        private String S1;
        private String S2;
        private String S3;
        /**
         * S3SS is a key of its own, parsed apart from S3; renaming either field changes which key
         * it reads.
         */
        private String S3SS;
        private String S4;
        private String S6;
        private String S7;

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

        public String getS3SS() {
            return S3SS;
        }

        public void setS3SS(String S3SS) {
            this.S3SS = S3SS;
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

        public String getS7() {
            return S7;
        }

        public void setS7(String S7) {
            this.S7 = S7;
        }
    }
}
