package app.status;

import android.app.Activity;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The tap of TouchDispatchRunnable: a down event and then an up event dispatched to the web view.
 */
public class DispatchTouchRunnable extends TouchDispatchRunnable {

    public DispatchTouchRunnable(Activity activity, WebView webView, MotionEvent down, MotionEvent up) {
        super(activity, webView, down, up);
    }
}
