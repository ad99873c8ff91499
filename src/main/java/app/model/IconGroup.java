package app.model;

import java.util.List;

/**
 * One titled group of category icon names in the icon picker.
 */
public class IconGroup {
    public String title;
    public List<String> icons;
}
