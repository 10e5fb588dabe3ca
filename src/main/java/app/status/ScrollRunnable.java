package app.status;

import android.os.Handler;

import com.jaltenor.indiaarmy.MainActivity;

/**
 * Moves the main screen's app strip on by one app every two seconds, wrapping at the end.
 */
public class ScrollRunnable implements Runnable {
    public final MainActivity activity;
    public final Handler handler;

    public ScrollRunnable(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The strip ends with the main screen: nothing is posted again once it is gone.
        if (activity.isDestroyed()) {
            return;
        }
        if (!activity.apps.isEmpty()) {
            activity.scrollPosition = (activity.scrollPosition + 1) % activity.apps.size();
            activity.recyclerView.smoothScrollToPosition(activity.scrollPosition);
        }
        handler.postDelayed(this, 2000);
    }
}
