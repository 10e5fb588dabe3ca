package app.ui.list;

/**
 * One entry of the text list.
 */
public class ImageItem {
    public String text;
}
