/*
 * Holds the same nine leading fields as SignMessageBean, under the same JSON keys, plus four more
 * strings and a list of nested records, all filled by Gson. The two classes share no common type
 * beyond HttpData, so code written against one cannot take the other. A field added to one must be
 * added to the other by hand wherever both should match.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignNewMessageBean extends HttpData {

    private String Complete;
    private String TheSum;
    private String Rule;
    private String RuleDescription;
    private String ContinuousCheckIn;
    private String Title;
    private String SafetyReminder;
    /**
     * As in SignMessageBean, these primitives stay 0 when "AB" or "AC" is absent, while the String
     * fields stay null.
     */
    @SerializedName("AB")
    private int ab;
    @SerializedName("AC")
    private int ac;
    /**
     * Unannotated, so with Gson's default naming these bind to the keys "A1" to "A4" exactly as
     * written.
     */
    private String A1;
    private String A2;
    private String A3;
    private String A4;
    /**
     * Bound to the key "SS"; the list stays null if the key is missing, so iterate over getSs()
     * only after a null check.
     */
    @SerializedName("SS")
    private List<SsBean> ss;

    public String getComplete() {
        return Complete;
    }

    public void setComplete(String Complete) {
        this.Complete = Complete;
    }

    public String getTheSum() {
        return TheSum;
    }

    public void setTheSum(String TheSum) {
        this.TheSum = TheSum;
    }

    public String getRule() {
        return Rule;
    }

    public void setRule(String Rule) {
        this.Rule = Rule;
    }

    public String getRuleDescription() {
        return RuleDescription;
    }

    public void setRuleDescription(String RuleDescription) {
        this.RuleDescription = RuleDescription;
    }

    public String getContinuousCheckIn() {
        return ContinuousCheckIn;
    }

    public void setContinuousCheckIn(String ContinuousCheckIn) {
        this.ContinuousCheckIn = ContinuousCheckIn;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getSafetyReminder() {
        return SafetyReminder;
    }

    public void setSafetyReminder(String SafetyReminder) {
        this.SafetyReminder = SafetyReminder;
    }

    public int getAb() {
        return ab;
    }

    public void setAb(int ab) {
        this.ab = ab;
    }

    public int getAc() {
        return ac;
    }

    public void setAc(int ac) {
        this.ac = ac;
    }

    public String getA1() {
        return A1;
    }

    public void setA1(String A1) {
        this.A1 = A1;
    }

    public String getA2() {
        return A2;
    }

    public void setA2(String A2) {
        this.A2 = A2;
    }

    public String getA3() {
        return A3;
    }

    public void setA3(String A3) {
        this.A3 = A3;
    }

    public String getA4() {
        return A4;
    }

    public void setA4(String A4) {
        this.A4 = A4;
    }

    /**
     * Hands back the stored list itself, so changes made to it show up in this bean.
     */
    public List<SsBean> getSs() {
        return ss;
    }

    public void setSs(List<SsBean> ss) {
        this.ss = ss;
    }

    /**
     * Being static, it needs no enclosing SignNewMessageBean instance, so Gson can build each list
     * element on its own; the five strings bind to keys "S1" through "S5" inside each element.
     */
    public static class SsBean {

        private String S1;
        private String S2;
        private String S3;
        private String S4;
        private String S5;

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
    }
}
