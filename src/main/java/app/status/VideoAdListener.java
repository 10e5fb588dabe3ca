package app.status;

/**
 * Ad listener that ignores load failures.
 */
public class VideoAdListener extends com.google.android.gms.ads.AdListener {

    public VideoAdListener(VideoAdapter adapter) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
