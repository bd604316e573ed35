package h.apk.core.bean;

import java.util.List;

/**
 * One page of the user's coupons, under the key "Panda".
 */
public class MineCouponBean extends HttpData {

    /**
     * The field name is the JSON key, matched case for case, so renaming it breaks parsing. A
     * reply without "Panda" leaves this null, not an empty list.
     */
    private List<PandaBean> Panda;

    public List<PandaBean> getPanda() {
        return Panda;
    }

    public void setPanda(List<PandaBean> Panda) {
        this.Panda = Panda;
    }

    /**
     * One coupon. S1 is the code shown as a QR code, S2 to S6 the texts of its row, S7 its state
     * text ("未使用" when unused), S10 and S11 the shop's longitude and latitude for the map menu.
     */
    public static class PandaBean {

        /**
         * Each field binds the key of the same name. A key with no field here is skipped when
         * parsing, and a key missing from the reply leaves its field null.
         */
        private String S1;
        private String S2;
        private String S3;
        private String S4;
        private String S5;
        private String S6;
        private String S7;
        /**
         * S10 and S11 hold the coordinates as strings, so any code needing numbers has to parse
         * them and handle null.
         */
        private String S10;
        private String S11;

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

        public String getS10() {
            return S10;
        }

        public void setS10(String S10) {
            this.S10 = S10;
        }

        public String getS11() {
            return S11;
        }

        public void setS11(String S11) {
            this.S11 = S11;
        }
    }
}
