/*
 * Holds a large server reply as named and numbered string fields plus three lists of one-field
 * records, and Gson annotations bind the lists to upper-case keys. Under Gson's default naming,
 * every other field is matched by its exact name, case included, so "PandaId" fills PandaId but
 * "pandaId" would not. Keys absent from the JSON leave their fields null, so each getter can
 * return null and callers must check it. Every accessor only reads or replaces one field. No field
 * is computed from another and none is checked, so any parsing or validation of the text values
 * happens in the callers.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PandaBean extends HttpData {

    /**
     * A JSON number under this key is still accepted and read as text, while an object or array
     * here makes Gson parsing fail. The same holds for each String field in this class.
     */
    private String PandaId;
    private String PandaNickname;
    /**
     * Unlike its neighbours, healthy starts in lower case, so its key is "healthy" exactly. The
     * accessor names getHealthy and setHealthy capitalize only the method name; the key stays
     * lower case.
     */
    private String healthy;
    private String NdWork;
    private String Education;
    private String Studies;
    private String WorkingHours;
    private String WorkingEnd;
    /**
     * FeedingTime and FeedingTimes differ only by the trailing s. They are separate keys backed by
     * separate fields, so swapping their accessors would silently exchange the two values.
     */
    private String FeedingTime;
    private String FeedingTimes;
    private String SelfDescription;
    private String TutorExperience;
    private String AdoptionTime;
    /**
     * FeedingA to FeedingE use the same names as the fields of PandaAdBean, so a reply that fills
     * one class fills the other with the same strings.
     */
    private String FeedingA;
    private String FeedingB;
    private String FeedingC;
    private String FeedingD;
    private String FeedingE;
    /**
     * ShareBalance and BalanceYuanbao are strings, so any amount arrives as text and must be
     * parsed before arithmetic. A value that is empty or not numeric reaches the caller unchanged.
     */
    private String ShareBalance;
    private String BalanceYuanbao;
    private String OldDrawing;
    private String AndaPictures;
    private String PandaHelp;
    private String Strategy;
    /**
     * S1 to S5 and S1S to S5S are ten distinct keys: the trailing S is part of the key, so "S1"
     * never fills S1S.
     */
    private String S1;
    private String S2;
    private String S3;
    private String S4;
    private String S5;
    /**
     * Title and SafetyReminder sit between the numbered groups only in declaration order. Position
     * has no bearing on which JSON key fills a field.
     */
    private String Title;
    private String SafetyReminder;
    private String S1S;
    private String S2S;
    private String S3S;
    private String S4S;
    private String S5S;
    /**
     * S6 to S32 carry on the numbering. Only S1 to S5 have an S-suffixed twin.
     */
    private String S6;
    private String S7;
    private String S8;
    private String S9;
    private String S10;
    private String S11;
    private String S12;
    private String S13;
    private String S14;
    private String S15;
    private String S16;
    private String S17;
    private String S18;
    private String S19;
    private String S20;
    private String S21;
    private String S22;
    private String S23;
    private String S24;
    private String S25;
    private String S26;
    private String S27;
    private String S28;
    private String S29;
    private String S30;
    private String S31;
    private String S32;
    /**
     * Filled only from the key "JSWF". Each element becomes one JswfBean, and an empty array gives
     * an empty list rather than null.
     */
    @SerializedName("JSWF")
    private List<JswfBean> jswf;
    /**
     * Filled only from the key "CZJL". The key is fixed by the annotation, so renaming the field
     * does not affect parsing.
     */
    @SerializedName("CZJL")
    private List<CzjlBean> czjl;
    /**
     * Filled only from the key "WF". A key in lower case would leave the list null.
     */
    @SerializedName("WF")
    private List<WfBean> wf;

    public String getPandaId() {
        return PandaId;
    }

    public void setPandaId(String PandaId) {
        this.PandaId = PandaId;
    }

    public String getPandaNickname() {
        return PandaNickname;
    }

    public void setPandaNickname(String PandaNickname) {
        this.PandaNickname = PandaNickname;
    }

    /**
     * Returns the value read from the lower-case key "healthy".
     */
    public String getHealthy() {
        return healthy;
    }

    public void setHealthy(String healthy) {
        this.healthy = healthy;
    }

    public String getNdWork() {
        return NdWork;
    }

    public void setNdWork(String NdWork) {
        this.NdWork = NdWork;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String Education) {
        this.Education = Education;
    }

    public String getStudies() {
        return Studies;
    }

    public void setStudies(String Studies) {
        this.Studies = Studies;
    }

    public String getWorkingHours() {
        return WorkingHours;
    }

    public void setWorkingHours(String WorkingHours) {
        this.WorkingHours = WorkingHours;
    }

    public String getWorkingEnd() {
        return WorkingEnd;
    }

    public void setWorkingEnd(String WorkingEnd) {
        this.WorkingEnd = WorkingEnd;
    }

    /**
     * Returns the FeedingTime key's value, not FeedingTimes, whose getter follows.
     */
    public String getFeedingTime() {
        return FeedingTime;
    }

    public void setFeedingTime(String FeedingTime) {
        this.FeedingTime = FeedingTime;
    }

    public String getFeedingTimes() {
        return FeedingTimes;
    }

    public void setFeedingTimes(String FeedingTimes) {
        this.FeedingTimes = FeedingTimes;
    }

    public String getSelfDescription() {
        return SelfDescription;
    }

    public void setSelfDescription(String SelfDescription) {
        this.SelfDescription = SelfDescription;
    }

    public String getTutorExperience() {
        return TutorExperience;
    }

    public void setTutorExperience(String TutorExperience) {
        this.TutorExperience = TutorExperience;
    }

    public String getAdoptionTime() {
        return AdoptionTime;
    }

    public void setAdoptionTime(String AdoptionTime) {
        this.AdoptionTime = AdoptionTime;
    }

    public String getFeedingA() {
        return FeedingA;
    }

    public void setFeedingA(String FeedingA) {
        this.FeedingA = FeedingA;
    }

    public String getFeedingB() {
        return FeedingB;
    }

    public void setFeedingB(String FeedingB) {
        this.FeedingB = FeedingB;
    }

    public String getFeedingC() {
        return FeedingC;
    }

    public void setFeedingC(String FeedingC) {
        this.FeedingC = FeedingC;
    }

    public String getFeedingD() {
        return FeedingD;
    }

    public void setFeedingD(String FeedingD) {
        this.FeedingD = FeedingD;
    }

    public String getFeedingE() {
        return FeedingE;
    }

    public void setFeedingE(String FeedingE) {
        this.FeedingE = FeedingE;
    }

    /**
     * Returns the raw text. Convert it with a number parser before comparing or adding.
     */
    public String getShareBalance() {
        return ShareBalance;
    }

    public void setShareBalance(String ShareBalance) {
        this.ShareBalance = ShareBalance;
    }

    public String getBalanceYuanbao() {
        return BalanceYuanbao;
    }

    public void setBalanceYuanbao(String BalanceYuanbao) {
        this.BalanceYuanbao = BalanceYuanbao;
    }

    public String getOldDrawing() {
        return OldDrawing;
    }

    public void setOldDrawing(String OldDrawing) {
        this.OldDrawing = OldDrawing;
    }

    public String getAndaPictures() {
        return AndaPictures;
    }

    public void setAndaPictures(String AndaPictures) {
        this.AndaPictures = AndaPictures;
    }

    public String getPandaHelp() {
        return PandaHelp;
    }

    public void setPandaHelp(String PandaHelp) {
        this.PandaHelp = PandaHelp;
    }

    public String getStrategy() {
        return Strategy;
    }

    public void setStrategy(String Strategy) {
        this.Strategy = Strategy;
    }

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

    /**
     * Returns the value of key "S1S", which is separate from getS1.
     */
    public String getS1S() {
        return S1S;
    }

    public void setS1S(String S1S) {
        this.S1S = S1S;
    }

    public String getS2S() {
        return S2S;
    }

    public void setS2S(String S2S) {
        this.S2S = S2S;
    }

    public String getS3S() {
        return S3S;
    }

    public void setS3S(String S3S) {
        this.S3S = S3S;
    }

    public String getS4S() {
        return S4S;
    }

    public void setS4S(String S4S) {
        this.S4S = S4S;
    }

    public String getS5S() {
        return S5S;
    }

    public void setS5S(String S5S) {
        this.S5S = S5S;
    }

    public String getS6() {
        return S6;
    }

    public void setS6(String S6) {
        this.S6 = S6;
    }

    public String getS7() {
        return S7;
    }

    public void setS7(String S7) {
        this.S7 = S7;
    }

    public String getS8() {
        return S8;
    }

    public void setS8(String S8) {
        this.S8 = S8;
    }

    public String getS9() {
        return S9;
    }

    public void setS9(String S9) {
        this.S9 = S9;
    }

    public String getS10() {
        return S10;
    }

    public void setS10(String S10) {
        this.S10 = S10;
    }

    public String getS11() {
        return S11;
    }

    public void setS11(String S11) {
        this.S11 = S11;
    }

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

    public String getS15() {
        return S15;
    }

    public void setS15(String S15) {
        this.S15 = S15;
    }

    public String getS16() {
        return S16;
    }

    public void setS16(String S16) {
        this.S16 = S16;
    }

    public String getS17() {
        return S17;
    }

    public void setS17(String S17) {
        this.S17 = S17;
    }

    public String getS18() {
        return S18;
    }

    public void setS18(String S18) {
        this.S18 = S18;
    }

    public String getS19() {
        return S19;
    }

    public void setS19(String S19) {
        this.S19 = S19;
    }

    public String getS20() {
        return S20;
    }

    public void setS20(String S20) {
        this.S20 = S20;
    }

    public String getS21() {
        return S21;
    }

    public void setS21(String S21) {
        this.S21 = S21;
    }

    public String getS22() {
        return S22;
    }

    public void setS22(String S22) {
        this.S22 = S22;
    }

    public String getS23() {
        return S23;
    }

    public void setS23(String S23) {
        this.S23 = S23;
    }

    public String getS24() {
        return S24;
    }

    public void setS24(String S24) {
        this.S24 = S24;
    }

    public String getS25() {
        return S25;
    }

    public void setS25(String S25) {
        this.S25 = S25;
    }

    public String getS26() {
        return S26;
    }

    public void setS26(String S26) {
        this.S26 = S26;
    }

    public String getS27() {
        return S27;
    }

    public void setS27(String S27) {
        this.S27 = S27;
    }

    public String getS28() {
        return S28;
    }

    public void setS28(String S28) {
        this.S28 = S28;
    }

    public String getS29() {
        return S29;
    }

    public void setS29(String S29) {
        this.S29 = S29;
    }

    public String getS30() {
        return S30;
    }

    public void setS30(String S30) {
        this.S30 = S30;
    }

    public String getS31() {
        return S31;
    }

    public void setS31(String S31) {
        this.S31 = S31;
    }

    public String getS32() {
        return S32;
    }

    public void setS32(String S32) {
        this.S32 = S32;
    }

    /**
     * Returns the bean's own list, so edits through the result change this bean. It is null when
     * "JSWF" was absent.
     */
    public List<JswfBean> getJswf() {
        return jswf;
    }

    /**
     * Stores the reference as given, so the caller and the bean share one list.
     */
    public void setJswf(List<JswfBean> jswf) {
        this.jswf = jswf;
    }

    /**
     * Returns the live list, or null when "CZJL" was absent.
     */
    public List<CzjlBean> getCzjl() {
        return czjl;
    }

    public void setCzjl(List<CzjlBean> czjl) {
        this.czjl = czjl;
    }

    /**
     * Returns the live list, or null when "WF" was absent.
     */
    public List<WfBean> getWf() {
        return wf;
    }

    public void setWf(List<WfBean> wf) {
        this.wf = wf;
    }

    /**
     * One element of the "JSWF" array. The class is static, so Gson can build it on its own, and
     * its single field reads the key "JS1".
     */
    public static class JswfBean {

        private String JS1;

        public String getJS1() {
            return JS1;
        }

        public void setJS1(String JS1) {
            this.JS1 = JS1;
        }
    }

    /**
     * One element of the "CZJL" array, read from the key "CZJL1". An element without that key
     * gives a null field.
     */
    public static class CzjlBean {

        private String CZJL1;

        public String getCZJL1() {
            return CZJL1;
        }

        public void setCZJL1(String CZJL1) {
            this.CZJL1 = CZJL1;
        }
    }

    /**
     * One element of the "WF" array, read from the key "WF1".
     */
    public static class WfBean {

        private String WF1;

        public String getWF1() {
            return WF1;
        }

        public void setWF1(String WF1) {
            this.WF1 = WF1;
        }
    }
}
