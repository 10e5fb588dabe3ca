package app.status;

import com.jaltenor.indiaarmy.SplashActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * POST-style request that sends a single empty token parameter.
 */
public class SplashTokenRequest extends c.a.b.v.h {
    public final SplashActivity activity;


    @Override
    public Map<String, String> m() {
        Map<String, String> params = new HashMap<>();
        params.put("token", "");
        return params;
    }

    public SplashTokenRequest(SplashActivity activity , int method, String url, c.a.b.p.b_2 listener, c.a.b.p.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }
}
