package app.status;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Fills a holder's container once its own native ad has loaded.
 */
public class FacebookNativeAdListener implements NativeAdListener {
    public final NativeAdAdapter.AdViewHolder holder;
    public final NativeAdAdapter adapter;
    public final NativeAd nativeAd;

    public void onMediaDownloaded(Ad ad) {
        Log.e(adapter.tag, "Native ad finished downloading all assets.");
    }

    public void onError(Ad ad, AdError adError) {

        Log.e(adapter.tag, "Native ad failed to load: " + adError.getErrorMessage());
    }

    public void onAdLoaded(Ad ad) {

        // Callbacks for an ad other than the one last requested for the holder are ignored, so a
        // recycled holder is not filled with a stale ad.
        if (nativeAd != null && holder.nativeAd == ad) {
            holder.adContainer.setVisibility(View.VISIBLE);
            // Create native UI using the ad metadata.

            View adView = NativeAdView.render(adapter.config.context, nativeAd);
            // Old content is cleared before adding so repeated loads do not stack views.
            holder.adContainer.removeAllViews();
            // Converts 250 dp to pixels; for example at density 2.0 the height is 500 px.
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, adapter.config.context.getResources().getDisplayMetrics());
            holder.adContainer.addView(adView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixels));


            holder.loaded = true;
        }
    }

    public void onAdClicked(Ad ad) {
        Log.d(adapter.tag, "Native ad clicked!");
    }

    public void onLoggingImpression(Ad ad) {
        Log.d(adapter.tag, "Native ad impression logged!");
    }

    public FacebookNativeAdListener(NativeAdAdapter adapter, NativeAd nativeAd, NativeAdAdapter.AdViewHolder holder) {
        this.adapter = adapter;
        this.nativeAd = nativeAd;
        this.holder = holder;
    }
}
