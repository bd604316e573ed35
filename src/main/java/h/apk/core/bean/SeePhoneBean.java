package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of a request for an entry's contact details. On code 1 the only "JH" entry holds them (S12
 * phone, S13 QQ, S14 WeChat); on code 6 S1 is the fee to pay first.
 */
public class SeePhoneBean extends HttpData {

    /**
     * The fee stays text, so it is shown in the form the server sent.
     */
    private String S1;
    /**
     * The annotation fixes the key, so the Java name jh can change freely. The list is null when
     * the reply carries no "JH" key.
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
     * The contact details.
     */
    public static class JhBean {

        private String S12;
        private String S13;
        private String S14;

        public String getS12() {
            return S12;
        }

        public void setS12(String S12) {
            this.S12 = S12;
        }

        public String getS13() {
            return S13;
        }

        public void setS13(String S13) {
            this.S13 = S13;
        }

        public String getS14() {
            return S14;
        }

        public void setS14(String S14) {
            this.S14 = S14;
        }
    }
}
