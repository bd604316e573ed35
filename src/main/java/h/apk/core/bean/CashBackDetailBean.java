package h.apk.core.bean;

import java.util.List;

/**
 * One cash-back offer: title S1, picture S2, texts S3 and S4, its tabs under "S7JH" and the lines
 * of the chosen tab under "JH2".
 */
public class CashBackDetailBean extends HttpData {

    private String S1;
    private String S2;
    private String S3;
    private String S4;
    /**
     * The names S7JH and JH2 are the JSON keys themselves. Either list is null when its key is
     * absent, and an empty array gives an empty list.
     */
    private List<S7JHBean> S7JH;
    private List<JH2Bean> JH2;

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

    /**
     * Returns the stored list, not a copy.
     */
    public List<S7JHBean> getS7JH() {
        return S7JH;
    }

    public void setS7JH(List<S7JHBean> S7JH) {
        this.S7JH = S7JH;
    }

    public List<JH2Bean> getJH2() {
        return JH2;
    }

    public void setJH2(List<JH2Bean> JH2) {
        this.JH2 = JH2;
    }

    /**
     * One line of the chosen tab.
     */
    public static class JH2Bean {

        /**
         * JH2JS is the only key kept for each line. Any other key in a line is dropped.
         */
        private String JH2JS;

        public String getJH2JS() {
            return JH2JS;
        }

        public void setJH2JS(String JH2JS) {
            this.JH2JS = JH2JS;
        }
    }

    /**
     * One tab, its label.
     */
    public static class S7JHBean {

        private String S7JHc1;

        public String getS7JHc1() {
            return S7JHc1;
        }

        public void setS7JHc1(String S7JHc1) {
            this.S7JHc1 = S7JHc1;
        }
    }
}
