package h.apk.core.bean;

import java.util.List;

/**
 * Reply of the help screen: PandaGang is the HTML shown in the web view, Panda the help entries
 * listed below it.
 */
public class HelpBean extends HttpData {

    /**
     * Bound only from the exact key "PandaGang". It is null when the reply lacks that key.
     */
    private String PandaGang;
    /**
     * Read from the key "Panda"; null when the key is absent.
     */
    private List<PandaBean> Panda;

    public String getPandaGang() {
        return PandaGang;
    }

    public void setPandaGang(String PandaGang) {
        this.PandaGang = PandaGang;
    }

    public List<PandaBean> getPanda() {
        return Panda;
    }

    public void setPanda(List<PandaBean> Panda) {
        this.Panda = Panda;
    }

    /**
     * One help entry: S1 title, S2 content, S3 point text, S4 image address.
     */
    public static class PandaBean {

        /**
         * These field names are the keys of each entry, case included. A key with no field here is
         * dropped without error.
         */
        private String S1;
        private String S2;
        private String S3;
        private String S4;
        /**
         * A missing key leaves 0, which looks the same as a sent 0. A quoted number is still read,
         * but non-numeric text makes Gson throw and the whole reply fails to parse.
         */
        private int Whether;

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

        public int getWhether() {
            return Whether;
        }

        public void setWhether(int Whether) {
            this.Whether = Whether;
        }
    }
}
