/*
 * Carries one page of coupons parsed from a response into the list panda, with each entry's fields
 * named after the JSON keys they bind to under Gson's default naming. All values stay text,
 * including the amount and the id in S15.
 */
package h.apk.core.bean;

import java.util.List;

/**
 * One page of coupons to take, under "panda".
 */
public class CouponBean extends HttpData {

    private List<PandaBean> panda;

    public List<PandaBean> getPanda() {
        return panda;
    }

    public void setPanda(List<PandaBean> panda) {
        this.panda = panda;
    }

    /**
     * One coupon: name S1, amount S2, button label S11, texts S14, S16 and S17, and S15 the id sent
     * to take it.
     */
    public static class PandaBean {

        private String S1;
        private String S2;
        private String S11;
        private String S14;
        private String S15;
        private String S16;
        private String S17;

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

        public String getS11() {
            return S11;
        }

        public void setS11(String S11) {
            this.S11 = S11;
        }

        public String getS14() {
            return S14;
        }

        public void setS14(String S14) {
            this.S14 = S14;
        }

        /**
         * Returned as stored; a coupon without the key gives null here, so callers should check it
         * before sending it to take the coupon.
         */
        public String getS15() {
            return S15;
        }

        public void setS15(String S15) {
            this.S15 = S15;
        }

        public String getS16() {
            return S16;
        }

        public void setS16(String S16) {
            this.S16 = S16;
        }

        public String getS17() {
            return S17;
        }

        public void setS17(String S17) {
            this.S17 = S17;
        }
    }
}
