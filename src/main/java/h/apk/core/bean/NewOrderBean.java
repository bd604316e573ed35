/*
 * Holds one decoded page of orders: the top level carries the filter label S3, the filter options
 * under "KH" and the order rows under "DD", each row kept as strings. The @SerializedName
 * annotations map those upper-case keys onto the lower-case fields kh and dd, while every other
 * field is read from the key that matches its name. A list whose key is absent stays null.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of orders ("DD") plus the filter options ("KH") and the filter label S3.
 */
public class NewOrderBean extends HttpData {

    private String S3;
    /**
     * Gson's default naming would look for the key "kh" and leave this list empty of data, so the
     * annotation must keep the exact key.
     */
    @SerializedName("KH")
    private List<KhBean> kh;
    @SerializedName("DD")
    private List<DdBean> dd;

    public String getS3() {
        return S3;
    }

    public void setS3(String S3) {
        this.S3 = S3;
    }

    public List<KhBean> getKh() {
        return kh;
    }

    public void setKh(List<KhBean> kh) {
        this.kh = kh;
    }

    public List<DdBean> getDd() {
        return dd;
    }

    public void setDd(List<DdBean> dd) {
        this.dd = dd;
    }

    /**
     * One filter option, its text in DD1.
     */
    public static class KhBean {

        private String DD1;

        public String getDD1() {
            return DD1;
        }

        public void setDD1(String DD1) {
            this.DD1 = DD1;
        }
    }

    /**
     * One order row. DD5 is its state text ("未发货" while not shipped) and DD7 its id.
     */
    public static class DdBean {

        /**
         * DD1 to DD4 hold the row's other texts; only keys with a matching field are kept, and any
         * other key in a row is skipped during decoding.
         */
        private String DD1;
        private String DD2;
        private String DD3;
        private String DD4;
        private String DD5;
        /**
         * The id is kept as a string, so it passes on exactly as received, with no numeric
         * parsing.
         */
        private String DD7;

        public String getDD1() {
            return DD1;
        }

        public void setDD1(String DD1) {
            this.DD1 = DD1;
        }

        public String getDD2() {
            return DD2;
        }

        public void setDD2(String DD2) {
            this.DD2 = DD2;
        }

        public String getDD3() {
            return DD3;
        }

        public void setDD3(String DD3) {
            this.DD3 = DD3;
        }

        public String getDD4() {
            return DD4;
        }

        public void setDD4(String DD4) {
            this.DD4 = DD4;
        }

        public String getDD5() {
            return DD5;
        }

        public void setDD5(String DD5) {
            this.DD5 = DD5;
        }

        public String getDD7() {
            return DD7;
        }

        public void setDD7(String DD7) {
            this.DD7 = DD7;
        }
    }
}
