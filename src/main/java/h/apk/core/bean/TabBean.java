/*
 * Holds two text values; text is public, so other code can write it directly without going through
 * the setter.
 */
package h.apk.core.bean;

public class TabBean {
    public String text;
    private String text_two;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText_two() {
        return text_two;
    }

    public void setText_two(String text_two) {
        this.text_two = text_two;
    }
}
