package singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore;

/**
 * One filter tag of the classify screen: the name shown, the value sent with the query, whether
 * it is selected and which filter row (position) it belongs to.
 */
public class BookClassifyTag {
    private String tagName;
    private String tagValue;
    private boolean selected;
    private int position;

    public BookClassifyTag() {
    }

    /**
     * Built in the app as well as parsed. The fields are mutable so the screen can flip selected
     * in place, and whoever holds the list sees the change.
     */
    public BookClassifyTag(String tagName, String tagValue, boolean selected, int position) {
        this.tagName = tagName;
        this.tagValue = tagValue;
        this.selected = selected;
        this.position = position;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Keep position equal to the filter row the tag is listed under; it is the only link between a
     * tag and its row.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
