package app.status;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Response;
import com.jaltenor.indiaarmy.ShowMoreAppActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the more-apps screen from the store service's reply and closes its progress dialog; a bad
 * entry is skipped and the others are shown.
 */
public class AppListResponseListener implements Response.Listener<String> {
    public final ShowMoreAppActivity activity;

    public AppListResponseListener(ShowMoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            ShowMoreAppActivity.activeTag = json.getString("APP_IMAGE");
            JSONArray array = json.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    String name = obj.getString("application_name");
                    String link = obj.getString("application_link");
                    String icon = obj.getString("icon");
                    activity.appNames.add(name);
                    activity.appUrls.add(link);
                    activity.appIcons.add(icon);
                    activity.appIds.add(Uri.parse(link).getQueryParameter("id"));
                } catch (JSONException e) {
                    Log.e("TAG", e.toString());
                }
            }
        } catch (JSONException e) {
            Log.e("TAG", e.toString());
        }
        // MoreAppsAdapter's title view reads its second list, so the names go there too.
        activity.listAdapter = new MoreAppsAdapter(activity.appNames, activity.appNames, activity.appUrls, activity.appIcons, activity);
        activity.listView.setAdapter(activity.listAdapter);
        activity.progressDialog.dismiss();
    }
}
