package app.status;

import android.app.Activity;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Dispatches a down event and then an up event to the web view: one tap.
 */
public class TouchDispatchRunnable implements Runnable {
    public final WebView webView;
    public final MotionEvent down;
    public final MotionEvent up;

    public TouchDispatchRunnable(Activity activity, WebView webView, MotionEvent down, MotionEvent up) {
        this.webView = webView;
        this.down = down;
        this.up = up;
    }

    @Override
    public void run() {
        webView.dispatchTouchEvent(down);
        webView.dispatchTouchEvent(up);
    }
}
