/*
 * Holds one decoded page of job posts: seven tab labels S1 to S7 sit at the top level, and the
 * "TB" array, mapped onto tb, holds one TbBean per post in reply order. The top-level S1 to S7
 * share names with the fields in TbBean but are separate keys at different depths, so neither set
 * overwrites the other. A missing key leaves its field null.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of job posts ("TB") and the seven tab labels S1 to S7.
 */
public class RecruitBean extends HttpData {

    /**
     * The seven labels are separate fields, not a list, so showing a different number of tabs
     * needs fields added or removed here.
     */
    private String S1;
    private String S2;
    private String S3;
    private String S4;
    private String S5;
    private String S6;
    private String S7;
    /**
     * Gson's default naming would look for the key "tb", so this annotation is what fills the post
     * list.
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

    public List<TbBean> getTb() {
        return tb;
    }

    public void setTb(List<TbBean> tb) {
        this.tb = tb;
    }

    /**
     * One post: S1 its id for the detail screen, S2 to S7 the texts of its row.
     */
    public static class TbBean {

        /**
         * Each post repeats the names S1 to S7, but decoding reads them from inside that post's
         * own object, never from the top level.
         */
        private String S1;
        private String S2;
        private String S3;
        private String S4;
        private String S5;
        private String S6;
        private String S7;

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
    }
}
