/*
 * Handles the server's app-list reply: the JSON body carries an image base path and a data array,
 * and each entry becomes a HistoryItem appended to the activity's apps list. Whatever was parsed
 * is then shown through a new HistoryAdapter on the activity's recycler view. The scroll position
 * is reset to zero and a ScrollRunnable is posted half a second later.
 */
package app.status;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.jaltenor.indiaarmy.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListResponseListener2 implements Response.Listener<String> {

    public final MainActivity activity;

    public AppListResponseListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d("TAG", response.toString());
        try {
            JSONObject json = new JSONObject(response);
            // getString throws when a top-level key is missing, which skips the whole loop; the
            // adapter below is still rebuilt.
            String status = json.getString("status");
            String message = json.getString("message");
            String aPP_IMAGE = json.getString("APP_IMAGE");
            Log.e("TAG","status = "+status+"\nmessage = "+message+"\nAPP_IMAGE = "+aPP_IMAGE+"\n");
            JSONArray array= json.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                try {

                    // A bad entry is logged and skipped, and later entries still load.
                    JSONObject obj = array.getJSONObject(i);
                    String application_name = obj.getString("application_name");
                    String application_link = obj.getString("application_link");
                    String icon = obj.getString("icon");

                    Log.e("TAG","application_name = "+application_name+"\napplication_link = "+application_link+"\nicon = "+icon+"\n");

                    HistoryItem app = new HistoryItem();
                    app.title = application_name;
                    app.link = application_link;
                    // The icon value is appended to the shared base: base "P/" and icon "a.png"
                    // give "P/a.png".
                    app.imageUrl = aPP_IMAGE+icon;
                    // Nothing here clears the list first, so entries are added after whatever it
                    // already holds.
                    activity.apps.add(app);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("TAG",e.toString());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("TAG",e.toString());
        }
        activity.appsAdapter=new HistoryAdapter(activity.getApplicationContext(),activity.apps);
        activity.recyclerView.setAdapter(activity.appsAdapter);
        activity.scrollPosition =0;
        final Handler handler = new Handler();
        handler.postDelayed(new ScrollRunnable(activity,handler), 500);
    }
}
