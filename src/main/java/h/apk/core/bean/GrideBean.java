package h.apk.core.bean;

/**
 * One cell of a local icon grid: a label and a drawable resource id. Built in code, not read from
 * the server.
 */
public class GrideBean {

    private String text;
    /**
     * A resource id. It is 0 until setImage is called, and Android never uses 0 as a valid
     * resource.
     */
    private int image;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
