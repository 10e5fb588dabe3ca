package app.status;

import com.jaltenor.indiaarmy.VideoViewActivity;

/**
 * Run 4 s after the player starts: taps the middle of its web view.
 */
public class ClickListenerRetry implements Runnable {
    public final VideoViewActivity activity;

    public ClickListenerRetry(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoViewActivity.tapWebView(activity, activity.webView);
    }
}
