/*
 * Holds one product as parsed from a response: text fields for id, name, prices, stock and intro,
 * plus three lists for banner pictures, specifications to choose from and detail pictures. Each
 * field binds to the JSON key of its own name under Gson's default naming, which is why the fields
 * keep the capitalised spelling of the keys. Prices and stock stay strings, so any sum or
 * comparison needs parsing first; a specification's Id is the only value read as a number.
 */
package h.apk.core.bean;

import java.util.List;

/**
 * One product: its texts, the banner pictures under "img", the specifications to choose under
 * "specifications" and the detail pictures under "body".
 */
public class DetailBean extends HttpData {

    private String ProductID;
    private String ProductName;
    /**
     * StandPrice and CustomPrice are kept as separate strings; nothing here picks between them or
     * checks that either is numeric, e.g. "12.50" stays the text "12.50".
     */
    private String StandPrice;
    private String CustomPrice;
    private String CurrentBidderID;
    /**
     * Stock is kept as text, so "0" and a missing key (null) are different values, and a caller
     * checking stock has to handle both.
     */
    private String Stocks;
    private String ProductIntro;
    /**
     * Each of the three lists is null when its key is missing and may be empty when present, so
     * test both before taking element 0.
     */
    private List<ImgBean> img;
    private List<SpecificationsBean> specifications;
    private List<BodyBean> body;

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getStandPrice() {
        return StandPrice;
    }

    public void setStandPrice(String StandPrice) {
        this.StandPrice = StandPrice;
    }

    public String getCustomPrice() {
        return CustomPrice;
    }

    public void setCustomPrice(String CustomPrice) {
        this.CustomPrice = CustomPrice;
    }

    public String getCurrentBidderID() {
        return CurrentBidderID;
    }

    public void setCurrentBidderID(String CurrentBidderID) {
        this.CurrentBidderID = CurrentBidderID;
    }

    public String getStocks() {
        return Stocks;
    }

    public void setStocks(String Stocks) {
        this.Stocks = Stocks;
    }

    public String getProductIntro() {
        return ProductIntro;
    }

    public void setProductIntro(String ProductIntro) {
        this.ProductIntro = ProductIntro;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public List<SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public void setSpecifications(List<SpecificationsBean> specifications) {
        this.specifications = specifications;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One detail picture, its address.
     */
    public static class BodyBean {

        private String Stu;

        public String getStu() {
            return Stu;
        }

        public void setStu(String Stu) {
            this.Stu = Stu;
        }
    }

    /**
     * One banner picture, its address.
     */
    public static class ImgBean {

        private String S1;

        public String getS1() {
            return S1;
        }

        public void setS1(String S1) {
            this.S1 = S1;
        }
    }

    /**
     * One specification: Id is sent with the order, the others are shown.
     */
    public static class SpecificationsBean {

        private String Name;
        private String Price;
        private String Image;
        /**
         * Read as an int, so a missing or null key leaves 0 and cannot be told apart from an
         * absent id; a non-numeric value makes Gson's parsing fail.
         */
        private int Id;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }
    }
}
