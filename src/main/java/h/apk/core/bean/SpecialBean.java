/*
 * Wraps a JSON response whose payload is a list under the key "body", each entry a flat record of
 * eight string fields that Gson fills by exact key name. No method here computes anything, so any
 * price or count held in those strings must be parsed by the caller.
 */
package h.apk.core.bean;

import java.util.List;

public class SpecialBean extends HttpData{
    /**
     * Null when "body" is absent; getBody returns this same list, so callers that modify it modify
     * the bean.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        private String CommodityID;
        private String ProductName;
        private String ProductImageUrl;
        private String TongJILIang;
        /**
         * Prices are kept as text: a JSON number such as 12.50 is read by Gson as the string
         * "12.50", trailing zero kept, while a JSON object in its place makes deserialization
         * fail.
         */
        private String CustomPrice;
        private String StandPrice;
        private String StandPriceZD;
        private String CurrentBidderID;

        public String getCommodityID() {
            return CommodityID;
        }

        public void setCommodityID(String CommodityID) {
            this.CommodityID = CommodityID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getProductImageUrl() {
            return ProductImageUrl;
        }

        public void setProductImageUrl(String ProductImageUrl) {
            this.ProductImageUrl = ProductImageUrl;
        }

        public String getTongJILIang() {
            return TongJILIang;
        }

        public void setTongJILIang(String TongJILIang) {
            this.TongJILIang = TongJILIang;
        }

        public String getCustomPrice() {
            return CustomPrice;
        }

        public void setCustomPrice(String CustomPrice) {
            this.CustomPrice = CustomPrice;
        }

        public String getStandPrice() {
            return StandPrice;
        }

        public void setStandPrice(String StandPrice) {
            this.StandPrice = StandPrice;
        }

        public String getStandPriceZD() {
            return StandPriceZD;
        }

        public void setStandPriceZD(String StandPriceZD) {
            this.StandPriceZD = StandPriceZD;
        }

        public String getCurrentBidderID() {
            return CurrentBidderID;
        }

        public void setCurrentBidderID(String CurrentBidderID) {
            this.CurrentBidderID = CurrentBidderID;
        }
    }
}
