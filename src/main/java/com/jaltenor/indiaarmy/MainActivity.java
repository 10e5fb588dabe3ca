/*
 * Home screen. It reads the installed versionName and starts UpdateCheckTask, which compares it
 * with the version shown on the store page and may show an update dialog. It also asks for storage
 * permissions and POSTs a "more apps" request through Volley into a horizontal RecyclerView. That
 * list auto-scrolls through scrollRunnable, which reposts itself on the main-thread handler until
 * onDestroy removes it. A banner is chosen from AdPrefs, and the buttons open the status list, the
 * more-apps screen and the video list.
 */
package com.jaltenor.indiaarmy;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import app.status.AdPrefs;
import app.status.DismissListener;
import app.status.AppListResponseListener2;
import app.status.ErrorListener;
import app.status.HistoryItem;
import app.status.MoreAppsRequest;
import app.status.RateAppListener;
import app.status.RecyclerTouchListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MainActivity extends AppCompatActivity {



    public RecyclerView.Adapter appsAdapter;
    public AdPrefs settings;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public List<HistoryItem> apps;


    /**
     * Requested together under request code 1234 when write access is missing.
     */
    public String[] permissions =
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public final Handler handler = new Handler(Looper.getMainLooper());
    // Keeps the app list scrolling sideways
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick asks for 30 px to the right; at one tick every 10 ms that is up to about
            // 3000 px per second.
            recyclerView.smoothScrollBy(30, 0);
            // Reposting itself keeps the loop alive until removeCallbacks runs in onDestroy.
            handler.postDelayed(this, 10);
        }
    };
    public String latestVersion;
    public String versionName;
    public Dialog updateDialog;
    public int scrollPosition = 0;
    public AdPrefs adConfig;

    public MainActivity() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        this.settings = new AdPrefs(this);





        this.recyclerView = (RecyclerView) findViewById(R.id.marqueList);


        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Kept for UpdateCheckTask to compare with the store version.
        versionName = packageInfo.versionName;
        // Runs doInBackground on a worker thread; onPostExecute then runs on the main thread.
        new UpdateCheckTask().execute(new String[0])
        ;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request does not block; setup continues whether or not the user grants it.
            requestPermissions(permissions, 1234);
        }

        apps = new ArrayList<>();
        // The overridden smooth scroller only affects smoothScrollToPosition, not the
        // smoothScrollBy calls of the auto-scroll.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(MainActivity.this) {
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel for 4000 ms per inch: at 480 dpi that is about
                        // 8.3 ms per pixel.
                        return 4000.0f / ((float) displayMetrics.densityDpi);
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        // Overrides the VERTICAL given in the constructor, so the strip lays out and scrolls
        // sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The store address is a setting (system property "store.host") whose default is the app's own.
        Request stringRequest = new MoreAppsRequest(this, Request.Method.POST, System.getProperty("store.host", "http://203.0.113.10") + "/static_store/service/more_app_by_id", new AppListResponseListener2(this), new ErrorListener(this));
        // A 5000 ms timeout, 1 retry and backoff multiplier 1.0 give at most two attempts of 5 s
        // each.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

        Volley.newRequestQueue(this).add(stringRequest);
        RecyclerTouchListener onTouchListener = new RecyclerTouchListener(this, this.recyclerView, new RecyclerTouchListener.OnItemClickListener() {
        });
        this.recyclerView.addOnItemTouchListener(onTouchListener);
        // Auto-scrolling starts 2 s after the screen is created.
        handler.postDelayed(scrollRunnable, 2000);


        adConfig = new AdPrefs(getApplicationContext());
        RelativeLayout adContainer = findViewById(R.id.GadView);

        // Same choice as the other screens: "0" gives the com.google.android.gms banner, "1" the
        // com.facebook.ads banner, anything else no banner.
        if (adConfig.getAdsStatus().equals("0")) {
            com.google.android.gms.ads.AdView adMobView = new com.google.android.gms.ads.AdView(this);
            adMobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            Log.e("banneridsplash", adConfig.getBannerId() + "  000");
            adMobView.setAdUnitId(adConfig.getBannerId());

            AdRequest adRequest = new AdRequest.Builder().build();
            adMobView.loadAd(adRequest);
            adContainer.addView(adMobView);
        } else if (adConfig.getAdsStatus().equals("1")) {
            AdView adView = new AdView(MainActivity.this, adConfig.getFbBannerId(), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.loadAd();
        }
    }

    @Override
    public void onDestroy() {
        // The strip's scrolling ends with the screen.
        handler.removeCallbacks(scrollRunnable);
        super.onDestroy();
    }

    public void onClick_Status(View view) {
        startActivity(new Intent(this.getApplicationContext(), StatusListActivity.class));
    }
    public void onClick_moreapp(View view) {startActivity(new Intent(this.getApplicationContext(), ShowMoreAppActivity.class));}
    public void onClick_video(View view) {startActivity(new Intent(this.getApplicationContext(), VideoListActivity.class));}

    /**
     * Raw AsyncTask: it returns a value unused for the decision, and hands the version to the main
     * thread through the latestVersion field.
     */
    public class UpdateCheckTask extends AsyncTask {

        public UpdateCheckTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        // Reads the version published on the store page
        @Override
        public Object doInBackground(Object[] objects) {

            try {
                // The store page address is a setting (system property "store.page") whose default
                // is the public store's.
                Connection connection = Jsoup.connect(System.getProperty("store.page", "https://play.google.com/store/apps/details?id=") + getPackageName());
                try {
                    Document document = connection.get();
                    // Takes the own text of the seventh element with class "htlgb" as the version.
                    // Any failure, including fewer than seven matches, is caught and leaves
                    // latestVersion unchanged, null on first run.
                    latestVersion = document.getElementsByClass("htlgb").get(6).ownText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new JSONObject();
        }

        @Override
        public void onPostExecute(Object str) {
            JSONObject result = (JSONObject) str;

            if (latestVersion != null) {
                // A case-insensitive exact match, so any difference shows the dialog: "1.2"
                // against "1.3" does, and so does a store version older than the installed one.
                // The dialog is skipped while the activity is finishing.
                if (!versionName.equalsIgnoreCase(latestVersion) && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Update Available for India Army Video Status App");
                    builder.setPositiveButton("Update", new RateAppListener(MainActivity.this));
                    builder.setNegativeButton("Cancel", new DismissListener(MainActivity.this));
                    // Not cancelable, so the user must choose Update or Cancel.
                    builder.setCancelable(false);
                    updateDialog = builder.show();

                }
            } else {
                // Reached only when no version was read; the base AsyncTask.onPostExecute does
                // nothing.
                super.onPostExecute(result);
            }
        }
    }
}
