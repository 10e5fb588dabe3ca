package com.jaltenor.indiaarmy;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.AdPrefs;
import app.status.StatusAdapter;
import app.status.StatusAdapter2;
import app.status.StatusItem;
import app.status.picture.StatusPictureFragment;
import app.ui.list.Selectable;
import app.ui.list.StatusViewHolder;
import common.util.Utils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The status picture grid: loads the status list from the backend page by page, the next one when
 * the grid is scrolled to its end, and opens the picture browser over the grid when a card is
 * tapped.
 */
public class StatusListActivity extends AppCompatActivity implements Selectable {
    /**
     * The loaded pictures; the full view and the pager screen read it too.
     */
    public static List<StatusItem> statusList = new ArrayList<>();
    /**
     * The address the picture names are appended to, from the list's "image_url".
     */
    public static String BASE_URL = "";
    public RecyclerView recyclerView;
    public AdPrefs adsPref;
    public String offset = "0";
    public boolean loading;

    static {
        // Must run before any call to the native getMainhosturl.
        System.loadLibrary("keys");
    }

    public native String getMainhosturl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_list);
        adsPref = new AdPrefs(this);
        recyclerView = findViewById(R.id.status_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // At the end of the grid the next page is asked for at the stored offset.
                if (!loading && !view.canScrollVertically(1))
                    loadStatus();
            }
        });
        // Each opening of the screen starts a new list at offset 0.
        statusList.clear();
        if (Utils.isNetworkAvailable(this))
            loadStatus();
        else
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the page at the current offset, appends its pictures to statusList and shows the
     * grid, or, when it already shows, adds them to it in place.
     */
    public final void loadStatus() {
        loading = true;
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getMainhosturl() + "/get_status_list/" + offset;
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading = false;
                        try {
                            Log.e("status response", response);
                            JSONObject jobj = new JSONObject(response);
                            offset = jobj.getString("offset");
                            if (jobj.getString("status").equals("1")) {
                                BASE_URL = jobj.getString("image_url");
                                JSONArray jsonArray = jobj.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    StatusItem item = new StatusItem();
                                    item.name = jsonArray.getJSONObject(i).getString("name");
                                    statusList.add(item);
                                }
                                if (recyclerView.getAdapter() != null) {
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                } else if (adsPref.getAdsStatus().equals("0")) {
                                    recyclerView.setAdapter(new StatusAdapter2(StatusListActivity.this, statusList, StatusListActivity.this));
                                } else {
                                    recyclerView.setAdapter(new StatusAdapter(StatusListActivity.this, statusList, StatusListActivity.this));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading = false;
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", "YOUR_API_UID");
                return params;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        queue.add(request);
    }

    /**
     * Shows the picture browser over the grid, starting at the tapped picture, with the card's
     * image as the shared element.
     */
    public void openPreview(StatusViewHolder holder, int position, List<StatusItem> list) {
        getSupportFragmentManager()
                .beginTransaction()
                .addSharedElement(holder.image, String.valueOf(position) + "picture")
                .add(R.id.status_container, new StatusPictureFragment(list, position, this))
                .addToBackStack(null)
                .commit();
    }
}
