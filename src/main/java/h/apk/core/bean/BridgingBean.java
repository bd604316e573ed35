/*
 * Holds a page of match-making profiles as Gson reads them from a response. The list under "JH" is
 * bound by its annotation, while each JhBean field takes the key spelled like its own name. Data
 * moves one way: from the parsed JSON into these fields, then out through the getters to the
 * screens. Nothing here checks or converts a value, so heights, ages and ids stay text and must be
 * parsed by whoever reads them.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of match-making profiles under "JH".
 */
public class BridgingBean extends HttpData {

    /**
     * Bound to the key "JH"; null when the key is absent.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in every later getJh
     * call; it is null when the response had no "JH".
     */
    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * One profile: name S1, picture S2, height S3, age S4, address S5, phone S12, QQ S13, WeChat
     * S14, the texts S25 to S28, and S29 the id sent to unlock the contact data.
     */
    public static class JhBean {

        private String S1;
        private String S2;
        private String S3;
        private String S4;
        private String S5;
        private String S12;
        private String S13;
        private String S14;
        private String S25;
        private String S26;
        private String S27;
        private String S28;
        private String S29;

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

        public String getS12() {
            return S12;
        }

        public void setS12(String S12) {
            this.S12 = S12;
        }

        public String getS13() {
            return S13;
        }

        public void setS13(String S13) {
            this.S13 = S13;
        }

        public String getS14() {
            return S14;
        }

        public void setS14(String S14) {
            this.S14 = S14;
        }

        public String getS25() {
            return S25;
        }

        public void setS25(String S25) {
            this.S25 = S25;
        }

        public String getS26() {
            return S26;
        }

        public void setS26(String S26) {
            this.S26 = S26;
        }

        public String getS27() {
            return S27;
        }

        public void setS27(String S27) {
            this.S27 = S27;
        }

        public String getS28() {
            return S28;
        }

        public void setS28(String S28) {
            this.S28 = S28;
        }

        public String getS29() {
            return S29;
        }

        /**
         * Like every setter here it stores the value as given, with no trimming or check, so a
         * missing key leaves null and any request built from S29 needs a null check.
         */
        public void setS29(String S29) {
            this.S29 = S29;
        }
    }
}
