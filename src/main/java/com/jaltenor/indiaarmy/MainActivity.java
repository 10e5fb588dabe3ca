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

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.g;
import b.b.k.h;
import b.s.c.o;
import b.u.v;

import c.a.b.f_2;
import c.a.b.n;
import c.e.b.a.a.e_2;
import common.util.Utils;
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

public class MainActivity extends h {



    public RecyclerView.d_2 scrollListener;
    public AdPrefs settings;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public List<HistoryItem> apps;


    /**
     * Both storage permissions are requested together at start-up with request code 1234.
     */
    public String[] permissions =
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public final Handler handler = new Handler(Looper.getMainLooper());
    // Keeps the app list scrolling sideways
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerView.l0(30, 0);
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
        linearLayoutManager.B1(0);


        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, packageInfo stays null and this line has no object to read
        // the version from.
        versionName = packageInfo.versionName;
        // The version check runs off the main thread, and its result is compared with versionName
        // afterwards.
        new UpdateCheckTask().execute(new String[0])
        ;
        if (b.i.f.a_2.a(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, 1234);
        }

        apps = new ArrayList<>();
        layoutManager = new LinearLayoutManager(1, false) {
            @Override
            public void V0(RecyclerView recyclerView, RecyclerView.w state, int i) {
                o c = new o(MainActivity.this) {
                    @Override
                    public float f(DisplayMetrics displayMetrics) {
                        // Returns 4000 divided by the screen density. For example, 160 dpi gives
                        // 25.0 and 480 dpi gives about 8.33.
                        return 4000.0f / ((float) displayMetrics.densityDpi);
                    }
                };
                c.a = i;
                W0(c);
            }
        };
        layoutManager.B1(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        n stringRequest = new MoreAppsRequest(this, 1, "http://203.0.113.10/static_store/service/more_app_by_id", new AppListResponseListener2(this), new ErrorListener(this));
        // The retry policy is set to 5000 ms with the arguments 1 and 1.0f.
        stringRequest.n_2 = new f_2(5000, 1, 1.0f);

        v.l0(this).a(stringRequest);
        RecyclerTouchListener onTouchListener = new RecyclerTouchListener(this, this.recyclerView, new RecyclerTouchListener.OnItemClickListener() {
        });
        this.recyclerView.p.add(onTouchListener);
        // Scrolling starts 2 seconds after creation. From then on it repeats through
        // scrollRunnable.
        handler.postDelayed(scrollRunnable, 2000);


        adConfig = new AdPrefs(getApplicationContext());
        RelativeLayout adContainer = findViewById(R.id.GadView);

        // The same ad-network switch as the full view: "0" for the first network, "1" for
        // Facebook, and no banner otherwise.
        if (adConfig.getAdsStatus().equals("0")) {
            c.e.b.a.a.h adMobView = new c.e.b.a.a.h(this);
            adMobView.setAdSize(c.e.b.a.a.f_2.f);
            Log.e("banneridsplash", adConfig.getBannerId() + "  000");
            adMobView.setAdUnitId(adConfig.getBannerId());

            e_2 adRequest1 = new e_2.a_2().a();
            adMobView.a(adRequest1);
            adContainer.addView(adMobView);
        } else if (adConfig.getAdsStatus().equals("1")) {
            AdView adView = new AdView(MainActivity.this, adConfig.getFbBannerId(), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.loadAd();
        }
    }

    public void onClick_Status(View view) {
        startActivity(new Intent(this.getApplicationContext(), StatusListActivity.class));
    }
    public void onClick_moreapp(View view) {startActivity(new Intent(this.getApplicationContext(), ShowMoreAppActivity.class));}
    public void onClick_video(View view) {startActivity(new Intent(this.getApplicationContext(), VideoListActivity.class));}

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

            String[] ignored = (String[]) objects;
            try {
                f.a.f.c_2 respo = (f.a.f.c_2) Utils.connect("https://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    f.a.h.f_2 doc2 = respo.b();
                    Utils.checkNotEmpty("htlgb");
                    // Takes the seventh "htlgb" element of the store page as the latest version.
                    // If the page has fewer than seven, an exception is thrown and latestVersion
                    // stays null.
                    latestVersion = Utils.collect(new f.a.j.d_2.k("htlgb"), doc2).get(6).P();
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
                // Any difference from the installed version name, ignoring case, counts as an
                // update, even when the store version is older. No dialog is shown while the
                // activity is finishing.
                if (!versionName.equalsIgnoreCase(latestVersion) && !isFinishing()) {
                    g.a_2 builder = new g.a_2(MainActivity.this);
                    builder.a.f = "Update Available for India Army Video Status App";
                    AlertController.b_2 params = builder.a;
                    params.i = "Update";
                    params.j = new RateAppListener(MainActivity.this);
                    params.k = "Cancel";
                    params.l = new DismissListener(MainActivity.this);
                    // The dialog is not cancelable, so it closes only through its Update or Cancel
                    // buttons.
                    params.m = false;
                    updateDialog = builder.b();

                }
            } else {
                super.onPostExecute(result);
            }
        }
    }
}
