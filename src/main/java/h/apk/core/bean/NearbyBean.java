package h.apk.core.bean;

import java.util.List;

/**
 * Header of the nearby screen: S1 the place, S2 the search hint, S3 the shop list title, and "body"
 * the category grid.
 */
public class NearbyBean extends HttpData {

    private String S1;
    private String S2;
    private String S3;
    /**
     * The lower-case key "body" is matched exactly. A reply without it leaves this null.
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
     * One grid cell: S2 icon address, S3 label.
     */
    public static class BodyBean {

        /**
         * Only S2 and S3 are bound. Any other key in a cell is skipped, and a missing one leaves
         * its field null.
         */
        private String S2;
        private String S3;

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
    }
}
