package app.status;

/**
 * One app in the main screen's strip.
 */
public class HistoryItem {
    public String title;
    public String link;
    public String imageUrl;
}
