package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Detail of one customer: texts, S6 image, S4 name with S8 longitude and S9 latitude for
 * navigation, and the rows "TB".
 */
public class SellCustomerDetailBean extends HttpData {

    /**
     * S2 and S3 have no field, so those keys are skipped on parsing.
     */
    private String S1;
    private String S4;
    private String S5;
    private String S6;
    private String S7;
    /**
     * Longitude as text; parsed with Double.parseDouble by the navigation button.
     */
    private String S8;
    /**
     * Latitude as text; parsed with Double.parseDouble by the navigation button.
     */
    private String S9;
    /**
     * Read from "TB" through the annotation. It is null when the key is absent.
     */
    @SerializedName("TB")
    private List<TbBean> tb;

    public String getS1() {
        return S1;
    }

    public void setS1(String S1) {
        this.S1 = S1;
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

    /**
     * This returns null when the key is absent, and Double.parseDouble then throws
     * NullPointerException. Text such as "113,25" or "abc" throws NumberFormatException, while
     * "113.25" parses to 113.25.
     */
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

    public List<TbBean> getTb() {
        return tb;
    }

    public void setTb(List<TbBean> tb) {
        this.tb = tb;
    }

    /**
     * One row of two texts, S1 and S2.
     */
    public static class TbBean {

        /**
         * Both texts are null when a row lacks their keys.
         */
        private String S1;
        private String S2;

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
    }
}
