package h.apk.core.bean;

import java.util.List;

/**
 * Reply of the money screen: "Platform" holds one group per list on the screen, in their order.
 */
public class MoneyBean extends HttpData {

    /**
     * The position in this list matches the position of a list on the screen, so the reply's order
     * matters. Null when the key is absent.
     */
    private List<PlatformBean> Platform;

    public List<PlatformBean> getPlatform() {
        return Platform;
    }

    public void setPlatform(List<PlatformBean> Platform) {
        this.Platform = Platform;
    }

    /**
     * One group; its S1 list holds the rows.
     */
    public static class PlatformBean {

        /**
         * The key is "S1" even though it holds a list here.
         */
        private List<S1Bean> S1;

        public List<S1Bean> getS1() {
            return S1;
        }

        public void setS1(List<S1Bean> S1) {
            this.S1 = S1;
        }

        /**
         * One row, shown by its S2 text.
         */
        public static class S1Bean {

            private String S2;

            public String getS2() {
                return S2;
            }

            public void setS2(String S2) {
                this.S2 = S2;
            }
        }
    }
}
