/*
 * Lists other apps from a store service. onCreate shows a "Please Wait" progress dialog, then
 * sends a single POST to the store.host address through a Volley queue kept in requestQueue. The
 * response and error listeners receive this activity, and the visible code never closes the dialog
 * itself. The toolbar's home button acts as back.
 */
package com.jaltenor.indiaarmy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import app.status.AdPrefs;
import app.status.AppListErrorListener;
import app.status.MoreAppsRequest;
import app.status.AppListResponseListener;
import app.status.MoreAppsAdapter;

import java.util.ArrayList;

public class ShowMoreAppActivity extends AppCompatActivity {
    /**
     * Static, so its value is shared by every instance of this screen.
     */
    public static String activeTag;
    public AdPrefs adConfig;
    public ArrayList<String> appIcons = new ArrayList<>();
    public ArrayList<String> appIds = new ArrayList<>();
    public ArrayList<String> appNames = new ArrayList<>();
    public ArrayList<String> appUrls = new ArrayList<>();
    public String lastUrl;
    public MoreAppsAdapter listAdapter;
    public ListView listView;
    public ProgressDialog progressDialog;
    public RequestQueue requestQueue;
    public String tempText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_more_app);

        adConfig = new AdPrefs(this);

        getSharedPreferences("profile", 0);
        this.listView = findViewById(R.id.lvnetwork);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please Wait");
        this.progressDialog.show();
        this.requestQueue = Volley.newRequestQueue(this);
        // The store address is a setting (system property "store.host") whose default is the app's own.
        Request stringRequest = new MoreAppsRequest(this, Request.Method.POST, System.getProperty("store.host", "http://203.0.113.10") + "/static_store/service/more_app_by_id", new AppListResponseListener(this), new AppListErrorListener(this));
        // Zero retries: a single attempt with a 5000 ms timeout, unlike the home screen's one
        // retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        this.requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here; every other item goes to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
