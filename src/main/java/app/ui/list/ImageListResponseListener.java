package app.ui.list;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.jaltenor.indiaarmy.ImageView.ImageDisplay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text list into the screen's items, shows them and hides the loader.
 */
public class ImageListResponseListener implements Response.Listener<String> {
    public final ImageDisplay activity;

    public ImageListResponseListener(ImageDisplay activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("status").equals("1")) {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    ImageItem item = new ImageItem();
                    item.text = data.getJSONObject(i).getString("text");
                    activity.items.add(item);
                }
            }
        } catch (JSONException e) {
            Log.e("TAG", e.toString());
        }
        activity.recyclerView.setAdapter(new ImageListAdapter(activity.items));
        activity.progressBar.setVisibility(View.GONE);
    }
}
