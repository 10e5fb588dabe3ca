package app.status;

import android.view.View;

import com.jaltenor.indiaarmy.TemplateView;

/**
 * Shows the ad view only after a native ad arrives, keeping it hidden until then.
 */
public class NativeAdBinder implements c.e.b.a.a.t.j.a_2 {
    public final TemplateView adView;

    public NativeAdBinder(VideoAdapter adapter, TemplateView adView) {
        this.adView = adView;
    }

    @Override
    public void a(c.e.b.a.a.t.j nativeAd) {
        adView.setVisibility(View.VISIBLE);

        adView.setNativeAd(nativeAd);
    }
}
