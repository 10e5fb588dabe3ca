package app.status;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.Selectable;
import app.ui.list.StatusViewHolder;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.jaltenor.indiaarmy.R;
import com.jaltenor.indiaarmy.TemplateView;

import java.util.List;

/**
 * The status grid with an AdMob native ad row (ad_unified's TemplateView) before every six
 * pictures; the picture rows are StatusAdapter's.
 */
public class StatusAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int PICTURE = 0;
    public static final int AD = 1;
    public final Activity activity;
    public final List<StatusItem> statuses;
    public final StatusAdapter pictures;

    public StatusAdapter2(Activity activity, List<StatusItem> statuses, Selectable listener) {
        this.activity = activity;
        this.statuses = statuses;
        this.pictures = new StatusAdapter(activity, statuses, listener);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 7, 14 ... are ads, each followed by up to six pictures.
        return position % 7 == 0 ? AD : PICTURE;
    }

    @Override
    public int getItemCount() {
        return statuses.size() + (statuses.size() + 5) / 6;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // In a grid an ad row takes the whole width.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == AD ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            return new AdViewHolder(view);
        }
        return pictures.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == AD) {
            // Each ad row loads a new native ad with the unit id stored by the splash step; the
            // template stays hidden until an ad arrives.
            String gNative = new AdPrefs(activity).sharedPreferences.getString("Gnative", "");
            TemplateView templateView = ((AdViewHolder) holder).adView;
            AdLoader adLoader = new AdLoader.Builder(activity, gNative)
                    .forUnifiedNativeAd(new TemplateAdListener(this, templateView))
                    .withAdListener(new FailedAdListener(this))
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // The picture index skips the ad rows before this position.
            pictures.onBindViewHolder((StatusViewHolder) holder, position - position / 7 - 1);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public TemplateView adView;

        public AdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.my_template);
        }
    }
}
