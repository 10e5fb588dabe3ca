package app.status;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltenor.indiaarmy.VideoViewActivity;

/**
 * Taps the middle of the player's web view when its page has first finished loading; later
 * loads do not tap again.
 */
public class VideoWebViewClient extends WebViewClient {
    public final VideoViewActivity activity;
    public boolean isLoaded = false;

    public VideoWebViewClient(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!isLoaded) {
            isLoaded = true;
            VideoViewActivity.tapWebViewAlt(activity, view);
        }
    }
}
