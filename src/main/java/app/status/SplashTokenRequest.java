package app.status;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.jaltenor.indiaarmy.SplashActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * POST-style request that sends a single empty token parameter.
 */
public class SplashTokenRequest extends StringRequest {
    public final SplashActivity activity;


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("token", "");
        return params;
    }

    public SplashTokenRequest(SplashActivity activity , int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }
}
