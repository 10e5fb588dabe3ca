package app.status;

/**
 * One video of the list, filled from the video list response. The fields do not hold what their
 * names say: title holds "id", thumbnail "video", url "name", path "thumb" and id "link".
 */
public class MediaInfo {
    public String title;
    public String thumbnail;
    public String url;
    public String path;
    public String id;
}
