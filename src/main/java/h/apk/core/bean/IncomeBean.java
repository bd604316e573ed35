package h.apk.core.bean;

import java.util.List;

/**
 * Reply of one income list of IncomeActivity: the S2 list, whose entries the list adapters show
 * by their S2d text.
 */
public class IncomeBean extends HttpData {

    /**
     * Bound from "S2". It is null when the key is absent and empty for [].
     */
    private List<S2Bean> S2;

    public List<S2Bean> getS2() {
        return S2;
    }

    public void setS2(List<S2Bean> S2) {
        this.S2 = S2;
    }

    /**
     * One S2 entry, shown by its S2d text.
     */
    public static class S2Bean {

        /**
         * The key is "S2d", case-sensitive. Any other key in an entry is dropped.
         */
        private String S2d;

        public String getS2d() {
            return S2d;
        }

        public void setS2d(String S2d) {
            this.S2d = S2d;
        }
    }
}
