package app.status;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltenor.indiaarmy.VideoViewActivity1;

/**
 * Taps the middle of the player's web view when its page has first finished loading; later
 * loads do not tap again.
 */
public class VideoWebViewClient2 extends WebViewClient {
    public final VideoViewActivity1 activity;

    public VideoWebViewClient2(VideoViewActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!activity.isLoaded) {
            activity.isLoaded = true;
            VideoViewActivity1.simulateTap(activity, view);
        }
    }
}
