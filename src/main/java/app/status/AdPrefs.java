package app.status;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings that the splash screen stores; the screens read them to pick an ad network.
 */
public class AdPrefs {
    public final SharedPreferences sharedPreferences;

    public AdPrefs(Context context) {
        sharedPreferences = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    /**
     * "0" for AdMob, "1" for Facebook, anything else for no ads.
     */
    public String getAdsStatus() {
        return sharedPreferences.getString("AdsStaus", "");
    }

    public String getBannerId() {
        return sharedPreferences.getString("bannerid", "");
    }

    public String getFbBannerId() {
        return sharedPreferences.getString("fbbannerid", "");
    }
}
