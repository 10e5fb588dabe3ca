package app.status;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.jaltenor.indiaarmy.TemplateView;

/**
 * Shows the ad view only after a native ad arrives, keeping it hidden until then.
 */
public class NativeAdBinder implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final TemplateView adView;

    public NativeAdBinder(VideoAdapter adapter, TemplateView adView) {
        this.adView = adView;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        adView.setVisibility(View.VISIBLE);

        adView.setNativeAd(nativeAd);
    }
}
