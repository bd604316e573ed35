package h.apk.core.bean;

import java.util.List;

/**
 * Tabs of the reward screen, under the key "Panda".
 */
public class RewardTabBean extends HttpData {

    /**
     * Read from the key "Panda" by field name, matched case-sensitively. It is null, not an empty
     * list, when the reply has no such key.
     */
    private List<PandaBean> Panda;

    public List<PandaBean> getPanda() {
        return Panda;
    }

    public void setPanda(List<PandaBean> Panda) {
        this.Panda = Panda;
    }

    /**
     * One tab: S1 its title, S1Id the id the task list is filtered by.
     */
    public static class PandaBean {

        /**
         * The nested bean is static so Gson can create it without an outer instance.
         */
        private String S1;
        /**
         * Kept as text so the filter id is sent back unchanged.
         */
        private String S1Id;

        public String getS1() {
            return S1;
        }

        public void setS1(String S1) {
            this.S1 = S1;
        }

        public String getS1Id() {
            return S1Id;
        }

        public void setS1Id(String S1Id) {
            this.S1Id = S1Id;
        }
    }
}
