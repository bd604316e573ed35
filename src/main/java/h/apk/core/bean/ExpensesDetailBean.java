/*
 * Holds one expense record as parsed from a response: five header texts and the list of its lines.
 * The list takes the "JH" key through its annotation, while the other fields take keys spelled
 * like their field names. The nested JhBean reuses the names S1 to S5, but binds them inside each
 * "JH" element, not at the top level.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One expense: texts S0 to S4 and its lines under "JH".
 */
public class ExpensesDetailBean extends HttpData {

    private String S0;
    private String S1;
    private String S2;
    private String S3;
    private String S4;
    /**
     * Bound to the key "JH"; null when the key is absent.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    public String getS0() {
        return S0;
    }

    public void setS0(String S0) {
        this.S0 = S0;
    }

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

    /**
     * Returns the list itself, not a copy; it is null when "JH" was absent.
     */
    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * One line, five texts.
     */
    public static class JhBean {

        /**
         * These S1 to S5 are separate from the outer fields: the outer S1 belongs to the whole
         * record, each inner S1 to one line.
         */
        private String S1;
        private String S2;
        private String S3;
        private String S4;
        private String S5;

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
    }
}
