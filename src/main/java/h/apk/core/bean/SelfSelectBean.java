package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Products to pick from ("JH"), or, for a picked product, its amount S3 and prices S2 and S4.
 */
public class SelfSelectBean extends HttpData {

    /**
     * A reply fills only one half: either the product list or the picked product's S2 to S4. The
     * fields of the half it lacks stay null.
     */
    private String S2;
    private String S3;
    private String S4;
    /**
     * The key "JH" is fixed by the annotation, not by the field name.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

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

    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * One product: S1 its id, S2 its name.
     */
    public static class JhBean {

        /**
         * The product id stays text so it is sent back exactly as received.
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
