package app.status;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jaltenor.indiaarmy.SplashActivity;

/**
 * Errors are ignored, so a failed request leaves the splash screen in place.
 */
public class SplashErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    public SplashErrorListener(SplashActivity activity) {
        this.activity = activity;
    }
}
