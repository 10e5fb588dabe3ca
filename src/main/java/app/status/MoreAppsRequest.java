package app.status;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the store service for the other apps, posting the more-apps id that the splash step stored.
 */
public class MoreAppsRequest extends StringRequest {
    public final Context context;

    public MoreAppsRequest(Context context, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.context = context;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("more_app_id", new AdPrefs(context).sharedPreferences.getString("moreappid", ""));
        return params;
    }
}
