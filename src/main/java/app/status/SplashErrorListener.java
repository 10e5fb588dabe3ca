package app.status;

import com.jaltenor.indiaarmy.SplashActivity;

/**
 * Errors are ignored, so a failed request leaves the splash screen in place.
 */
public class SplashErrorListener implements c.a.b.p.a_2 {
    public final SplashActivity activity;

    @Override
    public void a(c.a.b.t error) {
    }

    public SplashErrorListener(SplashActivity activity) {
        this.activity = activity;
    }
}
