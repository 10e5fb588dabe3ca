/*
 * Receives a loaded Google Mobile Ads native ad and shows it in the given TemplateView.
 */
package app.status;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.jaltenor.indiaarmy.TemplateView;

public class TemplateAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final TemplateView adView;

    public TemplateAdListener(StatusAdapter2 owner, TemplateView adView){

        this.adView = adView;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Visibility is switched on first, then the ad is handed to the template to render.
        adView.setVisibility(View.VISIBLE);
        adView.setNativeAd(nativeAd);
    }
}
