package app.status;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.google.android.gms.ads.MobileAds;
import com.jaltenor.indiaarmy.MainActivity;
import com.jaltenor.indiaarmy.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the splash config response: stores the ad ids and opens the main screen when status is
 * "1"; any other status leaves the splash screen open. A reply that does not parse, or lacks a
 * field, opens the main screen without the settings it failed to give.
 */
public class SplashAdsResponseListener implements Response.Listener<String> {
    public final SplashActivity activity;

    @Override
    public void onResponse(String response) {

        try {
            // Strips a UTF-8 byte-order mark read as three Latin-1 characters, which would
            // otherwise make the JSON parse fail.
            JSONObject jsonObject = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));

            if (jsonObject.getString("status").equals("1")) {

                JSONObject adsObject = jsonObject.getJSONObject("ads");
                Log.e("TAG", "onResponse: "+adsObject );
                AdPrefs prefs = activity.adPrefs;
                // Each key is committed with its own apply; a missing field throws partway
                // through, leaving the earlier keys saved.
                prefs.sharedPreferences.edit().putString("bannerid", ""+adsObject.getString("banner")).apply();

                prefs.sharedPreferences.edit().putString("intertialid", ""+adsObject.getString("interstrial")).apply();

                prefs.sharedPreferences.edit().putString("fbbannerid", ""+adsObject.getString("fb_banner")).apply();

                prefs.sharedPreferences.edit().putString("fbintertialid", ""+adsObject.getString("fb_interstrial")).apply();

                prefs.sharedPreferences.edit().putString("appid", ""+adsObject.getString("g_app_id")).apply();

                prefs.sharedPreferences.edit().putString("AdsStaus", ""+adsObject.getString("ads_status")).apply();


                prefs.sharedPreferences.edit().putString("fbnative", ""+adsObject.getString("native")).apply();

                prefs.sharedPreferences.edit().putString("Gnative", ""+adsObject.getString("gl_native_key")).apply();

                prefs.sharedPreferences.edit().putString("moreappid", ""+adsObject.getString("more_app_id")).apply();

                // The app id is read back from preferences rather than from the JSON, so it is the
                // value just stored.
                String appId = prefs.sharedPreferences.getString("appid", "");
                MobileAds.initialize(activity, appId);
                activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
                activity.finish();

            }
        }  catch (JSONException e) {
            e.printStackTrace();
            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
            activity.finish();
        }
    }

    public SplashAdsResponseListener(SplashActivity activity) {
        this.activity = activity;
    }
}
