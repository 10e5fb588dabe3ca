/*
 * Wraps another RecyclerView adapter and interleaves Facebook Audience Network native ad rows with
 * its items, one ad after every adInterval items. Positions are translated both ways: ad positions
 * get their own view type and holder, and every other position is shifted back by the number of
 * ads before it and handed to the wrapped adapter. An AdConfig, usually filled by
 * AdConfigBuilder.create, carries the placement id, layouts, interval and an optional grid layout
 * manager whose span lookup is replaced.
 */
package app.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wrapper.AdapterWrapper;

import com.facebook.ads.NativeAd;
import com.jaltenor.indiaarmy.R;

public class NativeAdAdapter extends AdapterWrapper {
    /**
     * Must differ from every view type the wrapped adapter returns, or its items would be treated
     * as ads.
     */
    private static final int AD_VIEW_TYPE = 900;
    public final String tag = NativeAdAdapter.class.getSimpleName();
    public final AdConfig config;


    public NativeAdAdapter(AdConfig config, FacebookNativeAdListener adListener) {
        super(config.adapter);
        this.config = config;
        GridLayoutManager gridLayoutManager = config.layoutManager;
        // Rejects a grid whose column count does not divide the interval: 2 columns with interval
        // 4 passes, 3 columns with interval 4 throws.
        if (gridLayoutManager != null && config.adInterval % gridLayoutManager.getSpanCount() != 0) {
            throw new IllegalArgumentException(String.format("The adItemInterval (%d) is not divisible by number of columns in GridLayoutManager (%d)", config.adInterval, gridLayoutManager.getSpanCount()));
        }
        GridLayoutManager gridLayoutManager2 = this.config.layoutManager;
        if (gridLayoutManager2 != null) {
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager2.getSpanSizeLookup();

            // The manager's previous lookup is handed to AdSpanSizeLookup along with this adapter,
            // and that object replaces it.
            gridLayoutManager2.setSpanSizeLookup(new AdSpanSizeLookup(this, spanSizeLookup));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every (adInterval + 1)-th position holds an ad; the rest map back to the wrapped adapter
        if ((position + 1) % (this.config.adInterval + 1) == 0) {
            return AD_VIEW_TYPE;
        } else {
            // Example with interval 3: position 5 has (5+1)/4 = 1 ad before it, so the wrapped
            // adapter sees position 4.
            return super.getItemViewType(position - (((position + 1) / (this.config.adInterval + 1))));
        }
    }

    /**
     * Bind the views
     *
     * @param holder   ViewHolder for either a normal view or ad view
     * @param position Position in the list
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == AD_VIEW_TYPE) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // With forceReload set (the builder default), a new ad is requested on every bind, not
            // only on the first bind of a holder; the holder's earlier ad is destroyed then.
            if (config.forceReload || !adViewHolder.loaded) {
                if (adViewHolder.nativeAd != null) adViewHolder.nativeAd.destroy();
                // The ad is built from the container's context and the configured placement id;
                // loadAd returns at once and results arrive through the listener, which is given
                // this adapter, the ad and the holder.
                NativeAd nativeAd = new NativeAd(adViewHolder.adContainer.getContext(), config.adId);
                adViewHolder.nativeAd = nativeAd;
                FacebookNativeAdListener adListener = new FacebookNativeAdListener(this, nativeAd, adViewHolder);
                nativeAd.setAdListener(adListener);
                nativeAd.loadAd();
            }
        } else {
            // Same shift as getItemViewType: with interval 3, position 6 has 7/4 = 1 ad before it
            // and binds wrapped item 5.
            int adsShown = (position + 1) / (this.config.adInterval + 1);
            wrapped.onBindViewHolder(holder, position - adsShown);
        }
    }

    /**
     * Create either a normal views or ad views depending on the ViewType
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The outer layout comes from the config and must contain a ViewGroup with
            // containerId; the fixed native_ad_layout is inflated into it.
            View view = inflater.inflate(config.layoutResId, parent, false);
            ViewGroup adContainer = view.findViewById(config.containerId);
            LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, parent, false);
            adContainer.addView(adView);
            return new AdViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }


    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();

        // One ad slot per full interval: 10 items with interval 3 give 10 + 3 = 13 positions, with
        // ads at 3, 7 and 11. The interval must be non-zero, since it is a divisor here.
        return itemCount + (itemCount) / this.config.adInterval;
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;
        /**
         * With forceReload off, a bind requests a new ad only while this is false.
         */
        public boolean loaded;
        // the ad last requested for this holder
        public NativeAd nativeAd;

        public AdViewHolder(View view) {
            super(view);
            this.adContainer = view.findViewById(R.id.ad_unit);
            this.loaded = false;
        }
    }

    public static class AdConfig {
        public String adId;
        public int layoutResId;
        public int containerId;
        public Context context;
        public GridLayoutManager layoutManager;
        public RecyclerView.Adapter adapter;
        public int adInterval;
        public boolean forceReload;
    }

    public static class AdConfigBuilder {
        public final AdConfig config;

        public AdConfigBuilder(AdConfig config) {
            this.config = config;
        }

        /**
         * Fills the required fields and defaults: the outline ad layout, ad_container as host view
         * and forceReload on. layoutManager stays null, so no grid check or span lookup applies
         * unless it is set on config before the adapter is built.
         */
        public static AdConfigBuilder create(Context context, String placementId, RecyclerView.Adapter adapter, int adItemInterval) {
            AdConfig config = new AdConfig();
            config.adId = placementId;
            config.context = context;
            config.adapter = adapter;
            config.adInterval = adItemInterval;
            config.layoutResId = R.layout.item_facebook_native_ad_outline;
            config.containerId = R.id.ad_container;
            config.forceReload = true;
            return new AdConfigBuilder(config);
        }

    }
}
