/*
 * Holds one HttpData reply for the bonus screen. It has eighteen text fields and a list of bonus
 * records, each record with three texts. The class has no logic beyond plain getters and setters.
 */
package h.apk.core.bean;

import java.util.List;

/**
 * The bonus screen: its texts (the numbering follows the server keys, e.g. S111 to S114 and S151 to
 * S153) and the bonus records under "body".
 */
public class BonusBean extends HttpData {

    /**
     * None of these fields carries SerializedName, so each one is filled from the key spelled
     * exactly as its own name, case included. Renaming a field leaves it null.
     */
    private String S1;
    private String S2;
    private String S3;
    private String S4;
    private String S5;
    private String S6;
    private String S7;
    private String S8;
    private String S9;
    private String S10;
    /**
     * No S11 to S13 fields exist here, so keys of those names in a reply are dropped.
     */
    private String S111;
    private String S112;
    private String S113;
    private String S114;
    /**
     * S14 sits between the S11x and S15x groups. Its place in the class does not affect binding;
     * only the name does.
     */
    private String S14;
    private String S151;
    private String S152;
    private String S153;
    /**
     * This is null, not an empty list, when the reply has no "body" key.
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

    public String getS7() {
        return S7;
    }

    public void setS7(String S7) {
        this.S7 = S7;
    }

    public String getS8() {
        return S8;
    }

    public void setS8(String S8) {
        this.S8 = S8;
    }

    public String getS9() {
        return S9;
    }

    public void setS9(String S9) {
        this.S9 = S9;
    }

    public String getS10() {
        return S10;
    }

    public void setS10(String S10) {
        this.S10 = S10;
    }

    public String getS111() {
        return S111;
    }

    public void setS111(String S111) {
        this.S111 = S111;
    }

    public String getS112() {
        return S112;
    }

    public void setS112(String S112) {
        this.S112 = S112;
    }

    public String getS113() {
        return S113;
    }

    public void setS113(String S113) {
        this.S113 = S113;
    }

    public String getS114() {
        return S114;
    }

    public void setS114(String S114) {
        this.S114 = S114;
    }

    public String getS14() {
        return S14;
    }

    public void setS14(String S14) {
        this.S14 = S14;
    }

    public String getS151() {
        return S151;
    }

    public void setS151(String S151) {
        this.S151 = S151;
    }

    public String getS152() {
        return S152;
    }

    public void setS152(String S152) {
        this.S152 = S152;
    }

    public String getS153() {
        return S153;
    }

    public void setS153(String S153) {
        this.S153 = S153;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One bonus record, three texts.
     */
    public static class BodyBean {

        /**
         * These fields also bind by exact name. A record that lacks one of the keys returns null
         * from that getter.
         */
        private String M1;
        private String M2;
        private String M3;

        public String getM1() {
            return M1;
        }

        public void setM1(String M1) {
            this.M1 = M1;
        }

        public String getM2() {
            return M2;
        }

        public void setM2(String M2) {
            this.M2 = M2;
        }

        public String getM3() {
            return M3;
        }

        public void setM3(String M3) {
            this.M3 = M3;
        }
    }
}
