package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Push message page: "body" lines, S2 tip and S3 button text.
 */
public class PushBean extends HttpData {

    private String S2;
    private String S3;
    /**
     * Null when the reply has no "body" key.
     */
    private List<BodyBean> body;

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
     * One line of text, read from the key "JH".
     */
    public static class BodyBean {

        /**
         * Each line is read from its own "JH" key, mapped to this lower-case field by the
         * annotation.
         */
        @SerializedName("JH")
        private String jh;

        public String getJh() {
            return jh;
        }

        public void setJh(String jh) {
            this.jh = jh;
        }
    }
}
