/*
 * Holds an order built from the cart as parsed from a response: seven header texts and the list of
 * its products under body, each field taking the JSON key of its own name. No totals are worked
 * out here; S2 and S4 arrive as finished texts, and nothing in this class adds freight to the
 * price or multiplies counts.
 */
package h.apk.core.bean;

import java.util.List;

/**
 * An order made from the cart: S1 its number, S2 the price, S3 to S7 address, freight, name, phone
 * and remark, and the products under "body".
 */
public class GenerateOrderBean extends HttpData {

    private String S1;
    /**
     * Price S2 and freight S4 are separate strings, and nothing here decides whether S2 already
     * includes the freight.
     */
    private String S2;
    private String S3;
    private String S4;
    private String S5;
    private String S6;
    private String S7;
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

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One product: name N1, picture N2, price N3, count N4, specification N5.
     */
    public static class BodyBean {

        private String N1;
        private String N2;
        private String N3;
        /**
         * The count N4 is text too, e.g. "2"; a line total such as 2 × N3 has to be parsed and
         * computed by the caller.
         */
        private String N4;
        private String N5;

        public String getN1() {
            return N1;
        }

        public void setN1(String N1) {
            this.N1 = N1;
        }

        public String getN2() {
            return N2;
        }

        public void setN2(String N2) {
            this.N2 = N2;
        }

        public String getN3() {
            return N3;
        }

        public void setN3(String N3) {
            this.N3 = N3;
        }

        public String getN4() {
            return N4;
        }

        public void setN4(String N4) {
            this.N4 = N4;
        }

        public String getN5() {
            return N5;
        }

        public void setN5(String N5) {
            this.N5 = N5;
        }
    }
}
