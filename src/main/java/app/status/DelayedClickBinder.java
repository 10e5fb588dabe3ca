package app.status;

import com.jaltenor.indiaarmy.VideoViewActivity1;

/**
 * Run 4 s after the player starts: taps the middle of its web view.
 */
public class DelayedClickBinder implements Runnable {
    public final VideoViewActivity1 activity;

    public DelayedClickBinder(VideoViewActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoViewActivity1.tapWebViewCenterDelayed(activity, activity.webView);
    }
}
