/*
 * Maps the home page's goods reply: Gson binds "body" to a list of BodyBean and each product key
 * to the field of the same spelling, with code and msg inherited from HttpData. Nothing is
 * converted here, so counts and prices arrive as the server's text and any parsing falls to
 * whoever reads them.
 */
package h.apk.core.bean;

import java.util.List;

/**
 * The chosen goods of the home page under "body".
 */
public class GoodsBean extends HttpData {

    /**
     * Stays null when the reply lacks "body"; the getter returns it as is, with no empty-list
     * fallback.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One product, its keys as the server names them; prices are texts.
     */
    public static class BodyBean {

        /**
         * The field names keep the server's exact case (CommodityID, not commodityId), because
         * with no SerializedName annotation the name itself is the key; a changed spelling leaves
         * the field silently null.
         */
        private String CommodityID;
        private String ProductName;
        private String ProductImageUrl;
        private String TongJILIang;
        /**
         * Prices stay Strings, so any arithmetic needs a parse that throws NumberFormatException
         * on text that is not a number, or on null.
         */
        private String CustomPrice;
        private String StandPrice;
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

        public String getCurrentBidderID() {
            return CurrentBidderID;
        }

        public void setCurrentBidderID(String CurrentBidderID) {
            this.CurrentBidderID = CurrentBidderID;
        }
    }
}
