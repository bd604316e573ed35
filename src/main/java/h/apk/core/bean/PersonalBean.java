/*
 * Holds one response record whose string fields Gson fills from a JSON object, one field per key.
 * Under Gson's default reflective binding each JSON key is the field's own name, with its capitals
 * exactly as written; vip is the one exception and is bound to "VIP" through its annotation. Gson
 * writes the fields directly and does not call the setters, so the getters and setters only serve
 * code that reads or builds the object by hand. Every value is kept as text, including ones that
 * look like amounts or flags, so callers must parse them themselves.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

public class PersonalBean extends HttpData {

    /**
     * A key missing from the response leaves its field null, so every getter here may return null
     * and callers should check before using the value.
     */
    private String MemberID;
    private String HeadPortrait;
    private String NickName;
    /**
     * The annotation separates the Java name from the JSON key, so renaming vip changes nothing on
     * the wire. Renaming any unannotated field below changes the key it is read from.
     */
    @SerializedName("VIP")
    private String vip;
    /**
     * Amount-like fields such as this one are Strings. A JSON number 12.50 arrives as the text
     * "12.50", so comparing two of these values as strings is not the same as comparing the
     * amounts.
     */
    private String Recharge;
    private String Balance;
    private String ShareBalance;
    private String Bill;
    private String Withdrawal;
    private String ShareStatement;
    private String YEarnings;
    private String SPYesterday;
    private String MyOrder;
    private String Receiving;
    private String PhoneNumber;
    private String Recommender;
    /**
     * Because the JSON key equals the field name, this field binds only to a key spelled exactly
     * "Something".
     */
    private String Something;
    private String RRProvince;
    private String RRCity;
    private String RResidence;
    private String FullName;
    private String NameID;
    private String WechatCollection;
    private String AlipayCollection;
    private String OtherCurrencyR;
    private String WithdrawalID;
    private String BindAlipay;
    private String Notice;
    private String RealName;
    /**
     * If the server sends a JSON object or array where any of these String fields is expected,
     * Gson throws during parsing instead of leaving the field null. The whole record then fails to
     * load.
     */
    private String RealState;

    public String getMemberID() {
        return MemberID;
    }

    /**
     * Setters store the given reference as is, including null; nothing is validated or trimmed.
     */
    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getHeadPortrait() {
        return HeadPortrait;
    }

    public void setHeadPortrait(String HeadPortrait) {
        this.HeadPortrait = HeadPortrait;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getRecharge() {
        return Recharge;
    }

    public void setRecharge(String Recharge) {
        this.Recharge = Recharge;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    public String getShareBalance() {
        return ShareBalance;
    }

    public void setShareBalance(String ShareBalance) {
        this.ShareBalance = ShareBalance;
    }

    public String getBill() {
        return Bill;
    }

    public void setBill(String Bill) {
        this.Bill = Bill;
    }

    public String getWithdrawal() {
        return Withdrawal;
    }

    public void setWithdrawal(String Withdrawal) {
        this.Withdrawal = Withdrawal;
    }

    public String getShareStatement() {
        return ShareStatement;
    }

    public void setShareStatement(String ShareStatement) {
        this.ShareStatement = ShareStatement;
    }

    public String getYEarnings() {
        return YEarnings;
    }

    public void setYEarnings(String YEarnings) {
        this.YEarnings = YEarnings;
    }

    public String getSPYesterday() {
        return SPYesterday;
    }

    public void setSPYesterday(String SPYesterday) {
        this.SPYesterday = SPYesterday;
    }

    public String getMyOrder() {
        return MyOrder;
    }

    public void setMyOrder(String MyOrder) {
        this.MyOrder = MyOrder;
    }

    public String getReceiving() {
        return Receiving;
    }

    public void setReceiving(String Receiving) {
        this.Receiving = Receiving;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getRecommender() {
        return Recommender;
    }

    public void setRecommender(String Recommender) {
        this.Recommender = Recommender;
    }

    public String getSomething() {
        return Something;
    }

    public void setSomething(String Something) {
        this.Something = Something;
    }

    public String getRRProvince() {
        return RRProvince;
    }

    public void setRRProvince(String RRProvince) {
        this.RRProvince = RRProvince;
    }

    public String getRRCity() {
        return RRCity;
    }

    public void setRRCity(String RRCity) {
        this.RRCity = RRCity;
    }

    public String getRResidence() {
        return RResidence;
    }

    public void setRResidence(String RResidence) {
        this.RResidence = RResidence;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public String getNameID() {
        return NameID;
    }

    public void setNameID(String NameID) {
        this.NameID = NameID;
    }

    public String getWechatCollection() {
        return WechatCollection;
    }

    public void setWechatCollection(String WechatCollection) {
        this.WechatCollection = WechatCollection;
    }

    public String getAlipayCollection() {
        return AlipayCollection;
    }

    public void setAlipayCollection(String AlipayCollection) {
        this.AlipayCollection = AlipayCollection;
    }

    public String getOtherCurrencyR() {
        return OtherCurrencyR;
    }

    public void setOtherCurrencyR(String OtherCurrencyR) {
        this.OtherCurrencyR = OtherCurrencyR;
    }

    public String getWithdrawalID() {
        return WithdrawalID;
    }

    public void setWithdrawalID(String WithdrawalID) {
        this.WithdrawalID = WithdrawalID;
    }

    public String getBindAlipay() {
        return BindAlipay;
    }

    public void setBindAlipay(String BindAlipay) {
        this.BindAlipay = BindAlipay;
    }

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String Notice) {
        this.Notice = Notice;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    /**
     * Returns the raw text received. No mapping to a boolean or enum is done here, so callers
     * decide what each value means.
     */
    public String getRealState() {
        return RealState;
    }

    public void setRealState(String RealState) {
        this.RealState = RealState;
    }
}
