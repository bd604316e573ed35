package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The icon menu of the discover page under "MM".
 */
public class FoundIconBean extends HttpData {

    /**
     * Bound to the key "MM"; null when the key is absent.
     */
    @SerializedName("MM")
    private List<MmBean> mm;

    /**
     * Returns the stored list, not a copy.
     */
    public List<MmBean> getMm() {
        return mm;
    }

    public void setMm(List<MmBean> mm) {
        this.mm = mm;
    }

    /**
     * One icon menu entry: S1 its label, S2 its picture, S3 "1" when shown, S4 its type.
     */
    public static class MmBean {

        private String S1;
        private String S2;
        /**
         * S3 is text, so "shown" means exactly "1". Values such as "01" or " 1" are different
         * strings.
         */
        private String S3;
        /**
         * The type is text as well and is kept as given.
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
