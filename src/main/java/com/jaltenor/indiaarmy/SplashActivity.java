package com.jaltenor.indiaarmy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import app.status.AdPrefs;
import app.status.SplashAdsResponseListener;
import app.status.SplashErrorListener;
import app.status.SplashTokenRequest;

/**
 * Launcher screen: fetches the ad settings; SplashAdsResponseListener stores them and opens the
 * main screen.
 */
public class SplashActivity extends AppCompatActivity {
    public AdPrefs adPrefs;

    static {
        // Must run before getMainhosturl is called.
        System.loadLibrary("keys");
    }

    public native String getMainhosturl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adPrefs = new AdPrefs(this);
        Volley.newRequestQueue(this).add(new SplashTokenRequest(this, Request.Method.POST,
                getMainhosturl() + "/get_ads_settings",
                new SplashAdsResponseListener(this), new SplashErrorListener(this)));
    }
}
