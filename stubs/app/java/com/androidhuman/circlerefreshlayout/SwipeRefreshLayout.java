// A stand-in for the unserved com.androidhuman.circlerefreshlayout library: androidx's SwipeRefreshLayout plus setPullPosition.
package com.androidhuman.circlerefreshlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * androidx's SwipeRefreshLayout (refresh listener, color scheme, setRefreshing) with the one call
 * the app adds: where the spinner comes to rest when pulled.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets how far, in pixels from the top, the spinner travels when pulled.
     */
    public void setPullPosition(int position) {
        setProgressViewEndTarget(false, position);
    }
}
