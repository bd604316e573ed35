/*
 * Holds one page of products sold for points in three levels. The page carries its title and the
 * product list under "JH", each product its card values JHc1 to JHc8 and a specification list
 * under "GG", and each specification its name, image, id and unit price. All values are strings,
 * and every getter returns the stored object itself, so a caller picking a specification works on
 * this bean's own list.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of products sold for points ("JH"), with S1 the title.
 */
public class SendPointBean extends HttpData {

    private String S1;
    /**
     * Binds the reply key "JH"; null when unset.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    public String getS1() {
        return S1;
    }

    public void setS1(String S1) {
        this.S1 = S1;
    }

    public List<JhBean> getJh() {
        return jh;
    }

    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * One product: JHc1 its id, JHc2 to JHc8 the texts and image of its card, "GG" its
     * specifications.
     */
    public static class JhBean {

        /**
         * Product id; a specification carries its own id in GG3, so the two must not be mixed up.
         */
        private String JHc1;
        private String JHc2;
        private String JHc3;
        private String JHc4;
        private String JHc5;
        private String JHc6;
        private String JHc7;
        private String JHc8;
        /**
         * Binds the key "GG" inside each product; a product may come with this list null or empty,
         * so check both before indexing.
         */
        @SerializedName("GG")
        private List<GgBean> gg;

        public String getJHc1() {
            return JHc1;
        }

        public void setJHc1(String JHc1) {
            this.JHc1 = JHc1;
        }

        public String getJHc2() {
            return JHc2;
        }

        public void setJHc2(String JHc2) {
            this.JHc2 = JHc2;
        }

        public String getJHc3() {
            return JHc3;
        }

        public void setJHc3(String JHc3) {
            this.JHc3 = JHc3;
        }

        public String getJHc4() {
            return JHc4;
        }

        public void setJHc4(String JHc4) {
            this.JHc4 = JHc4;
        }

        public String getJHc5() {
            return JHc5;
        }

        public void setJHc5(String JHc5) {
            this.JHc5 = JHc5;
        }

        public String getJHc6() {
            return JHc6;
        }

        public void setJHc6(String JHc6) {
            this.JHc6 = JHc6;
        }

        public String getJHc7() {
            return JHc7;
        }

        public void setJHc7(String JHc7) {
            this.JHc7 = JHc7;
        }

        public String getJHc8() {
            return JHc8;
        }

        public void setJHc8(String JHc8) {
            this.JHc8 = JHc8;
        }

        public List<GgBean> getGg() {
            return gg;
        }

        public void setGg(List<GgBean> gg) {
            this.gg = gg;
        }

        /**
         * One specification: GG1 name, GG2 image, GG3 its id, GG4 its unit price with decimals
         * (e.g. "12.00").
         */
        public static class GgBean {

            private String GG1;
            private String GG2;
            /**
             * Specification id, separate from the product id JHc1.
             */
            private String GG3;
            /**
             * Unit price as text with two decimals; e.g. "12.00" for a quantity of 3 gives 36.00
             * once parsed, and BigDecimal keeps the cents exact where a double could round.
             */
            private String GG4;

            public String getGG1() {
                return GG1;
            }

            public void setGG1(String GG1) {
                this.GG1 = GG1;
            }

            public String getGG2() {
                return GG2;
            }

            public void setGG2(String GG2) {
                this.GG2 = GG2;
            }

            public String getGG3() {
                return GG3;
            }

            public void setGG3(String GG3) {
                this.GG3 = GG3;
            }

            public String getGG4() {
                return GG4;
            }

            public void setGG4(String GG4) {
                this.GG4 = GG4;
            }
        }
    }
}
