/*
 * Carries one JSON response of seven text values and two integer values, filled by Gson and read
 * back through plain getters and setters with no logic between them; it extends HttpData, so that
 * superclass's fields arrive in the same pass.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

public class SignMessageBean extends HttpData{

    private String Complete;
    private String TheSum;
    private String Rule;
    private String RuleDescription;
    private String ContinuousCheckIn;
    private String Title;
    private String SafetyReminder;
    /**
     * The two int fields bind to keys "AB" and "AC"; a missing key or JSON null leaves 0, so 0
     * cannot be told apart from absent, and a quoted number such as "7" still parses to 7 while
     * non-numeric text makes Gson throw.
     */
    @SerializedName("AB")
    private int ab;
    @SerializedName("AC")
    private int ac;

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
}
