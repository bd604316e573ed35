/*
 * Holds one JSON response of fifteen string values and a list of two-field records, filled by Gson
 * and read through getters that return values as stored. No field carries @SerializedName, so with
 * Gson's default naming the JSON keys must match the field names exactly, mixed case included. It
 * extends HttpData, whose fields Gson fills in the same pass.
 */
package h.apk.core.bean;

import java.util.List;

public class TeamBean extends HttpData{

    /**
     * All counts and amounts here are strings, so a caller doing arithmetic must parse them and
     * handle null when a key is absent; a JSON number such as 42 arrives as "42".
     */
    private String Direct;
    private String Telephone;
    private String Interposition;
    private String Median;
    /**
     * Lowercase unlike its neighbours, so it binds to the key "number" and not "Number".
     */
    private String number;
    private String DirectActive;
    private String Interactive;
    /**
     * The key must be spelled "Earnppoints" exactly; correcting the field's spelling would stop it
     * from receiving the value.
     */
    private String Earnppoints;
    private String MakeMoney;
    private String TotalNumber;
    private String ActiveTeam;
    private String Explain;
    private String ActiveToday;
    private String ActiveYesterday;
    private String TeamLevel;
    /**
     * Null when "body" is absent; getBody returns this list itself, so changes made through it
     * alter the bean.
     */
    private List<BodyBean> body;

    public String getDirect() {
        return Direct;
    }

    public void setDirect(String Direct) {
        this.Direct = Direct;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public String getInterposition() {
        return Interposition;
    }

    public void setInterposition(String Interposition) {
        this.Interposition = Interposition;
    }

    public String getMedian() {
        return Median;
    }

    public void setMedian(String Median) {
        this.Median = Median;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDirectActive() {
        return DirectActive;
    }

    public void setDirectActive(String DirectActive) {
        this.DirectActive = DirectActive;
    }

    public String getInteractive() {
        return Interactive;
    }

    public void setInteractive(String Interactive) {
        this.Interactive = Interactive;
    }

    public String getEarnppoints() {
        return Earnppoints;
    }

    public void setEarnppoints(String Earnppoints) {
        this.Earnppoints = Earnppoints;
    }

    public String getMakeMoney() {
        return MakeMoney;
    }

    public void setMakeMoney(String MakeMoney) {
        this.MakeMoney = MakeMoney;
    }

    public String getTotalNumber() {
        return TotalNumber;
    }

    public void setTotalNumber(String TotalNumber) {
        this.TotalNumber = TotalNumber;
    }

    public String getActiveTeam() {
        return ActiveTeam;
    }

    public void setActiveTeam(String ActiveTeam) {
        this.ActiveTeam = ActiveTeam;
    }

    public String getExplain() {
        return Explain;
    }

    public void setExplain(String Explain) {
        this.Explain = Explain;
    }

    public String getActiveToday() {
        return ActiveToday;
    }

    public void setActiveToday(String ActiveToday) {
        this.ActiveToday = ActiveToday;
    }

    public String getActiveYesterday() {
        return ActiveYesterday;
    }

    public void setActiveYesterday(String ActiveYesterday) {
        this.ActiveYesterday = ActiveYesterday;
    }

    public String getTeamLevel() {
        return TeamLevel;
    }

    public void setTeamLevel(String TeamLevel) {
        this.TeamLevel = TeamLevel;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Each element binds the keys "Straight" and "MobilePhone"; being static, it lets Gson create
     * elements without a TeamBean instance.
     */
    public static class BodyBean {

        private String Straight;
        private String MobilePhone;

        public String getStraight() {
            return Straight;
        }

        public void setStraight(String Straight) {
            this.Straight = Straight;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String MobilePhone) {
            this.MobilePhone = MobilePhone;
        }
    }
}
