/*
 * Holds the sales back office header as five strings and the list of entries under "TB", each
 * entry carrying its own label, icon and open or closed state, all as text.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sales back office: the header texts S1 to S5 and the entries "TB".
 */
public class SellBean extends HttpData {

    private String S1;
    private String S2;
    private String S3;
    private String S4;
    private String S5;
    /**
     * Binds the reply key "TB"; null until set, so check it before looping over the entries.
     */
    @SerializedName("TB")
    private List<TbBean> tb;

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

    public List<TbBean> getTb() {
        return tb;
    }

    public void setTb(List<TbBean> tb) {
        this.tb = tb;
    }

    /**
     * One entry: S1 label, S2 icon address. S3 "0" means it is closed, with S4 saying why.
     */
    public static class TbBean {

        private String S1;
        private String S2;
        /**
         * Open state as text: "0" marks the entry closed, so compare with equals on the string, as
         * a number parse would throw on null.
         */
        private String S3;
        /**
         * Reason text for a closed entry; it is only meaningful when S3 is "0".
         */
        private String S4;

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
    }
}
