package app.model;

/**
 * One outfit (skin) on the personalized-outfit screen; skinName "" is the default look.
 */
public class SelectableItem {
    public int imageRes;
    public String name;
    public String skinName;
    public boolean selected;
}
