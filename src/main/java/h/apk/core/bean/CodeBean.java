package h.apk.core.bean;

import java.util.List;

/**
 * The invite screen: S2 the invite link (also drawn as QR code), S3, S4 and S7 texts, the rules
 * under "S5" and the invite records under "S6".
 */
public class CodeBean extends HttpData {

    private String S2;
    private String S3;
    private String S4;
    private String S7;
    /**
     * S5 and S6 are bound by their field names. Each is null when its key is absent and empty for
     * an empty array.
     */
    private List<S5Bean> S5;
    private List<S6Bean> S6;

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

    public String getS7() {
        return S7;
    }

    public void setS7(String S7) {
        this.S7 = S7;
    }

    public List<S5Bean> getS5() {
        return S5;
    }

    public void setS5(List<S5Bean> S5) {
        this.S5 = S5;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<S6Bean> getS6() {
        return S6;
    }

    public void setS6(List<S6Bean> S6) {
        this.S6 = S6;
    }

    /**
     * One rule line.
     */
    public static class S5Bean {

        private String S5JD;

        /**
         * One text per rule line. It is null when "S5JD" is absent from that entry.
         */
        public String getS5JD() {
            return S5JD;
        }

        public void setS5JD(String S5JD) {
            this.S5JD = S5JD;
        }
    }

    /**
     * One invite record, two texts.
     */
    public static class S6Bean {

        /**
         * The two texts are held as given. Each is null on its own when its key is absent.
         */
        private String S6JD1;
        private String S6JD2;

        public String getS6JD1() {
            return S6JD1;
        }

        public void setS6JD1(String S6JD1) {
            this.S6JD1 = S6JD1;
        }

        public String getS6JD2() {
            return S6JD2;
        }

        public void setS6JD2(String S6JD2) {
            this.S6JD2 = S6JD2;
        }
    }
}
