package h.apk.core.bean;

/**
 * One cell of a local icon grid: a label and a picture address. Built in code, not read from the
 * server.
 */
public class GrideImageBean {

    private String text;
    /**
     * A picture address, unlike the int resource id in GrideBean. It stays null until setImage is
     * called.
     */
    private String image;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
