package app.status;

/**
 * Ad listener that ignores load failures.
 */
public class VideoAdListener extends c.e.b.a.a.c_2 {

    public VideoAdListener(VideoAdapter adapter) {
    }

    @Override
    public void c(int errorCode) {
    }
}
