package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of self-service shops ("SJL"), with S0 the place and S2 the search hint.
 */
public class SelfShopBean extends HttpData {

    /**
     * S1 has no field at this level, so the shop ids are read only from SjlBean.
     */
    private String S0;
    private String S2;
    /**
     * Read from "SJL" through the annotation, so the field name can change. It is null when a page
     * has no such key.
     */
    @SerializedName("SJL")
    private List<SjlBean> sjl;

    public String getS0() {
        return S0;
    }

    public void setS0(String S0) {
        this.S0 = S0;
    }

    public String getS2() {
        return S2;
    }

    public void setS2(String S2) {
        this.S2 = S2;
    }

    public List<SjlBean> getSjl() {
        return sjl;
    }

    public void setSjl(List<SjlBean> sjl) {
        this.sjl = sjl;
    }

    /**
     * One shop: S1 and S2 the two ids its order screen opens with, S3 to S6 the texts and image of
     * its row.
     */
    public static class SjlBean {

        /**
         * S1 and S2 are two separate strings. Both must reach the order screen, and swapping them
         * passes the wrong id in each place.
         */
        private String S1;
        private String S2;
        private String S3;
        private String S4;
        private String S5;
        private String S6;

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
    }
}
