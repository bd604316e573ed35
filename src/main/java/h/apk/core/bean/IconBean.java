package h.apk.core.bean;

/**
 * One icon of a function grid (home, found and me screens). It is built by the code from a reply's
 * entries, not parsed: text is the label, image its address and type the server's string that picks
 * the screen a click opens.
 */
public class IconBean {

    private String text;
    private String image;
    /**
     * Nothing here supplies a default, so any field the building code does not set stays null.
     */
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
