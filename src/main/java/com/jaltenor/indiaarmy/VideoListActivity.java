package com.jaltenor.indiaarmy;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.h;
import b.u.v;

import c.a.b.n;
import c.a.b.o;
import c.a.b.p;
import c.a.b.t;
import c.e.b.a.a.e_2;
import c.e.b.a.a.k;
import c.e.b.a.g.a.lk2;
import c.f.s;

import app.status.AdPrefs;
import app.status.MediaInfo;
import app.status.NativeAdAdapter;
import app.status.VideoAdapter;
import app.status.VideoListAdapter;

import com.androidhuman.circlerefreshlayout.SwipeRefreshLayout;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing videos in a two-column grid. The ad network is picked by the ads status: "0" uses
 * the banner and interstitial set up with the c.e.b.a.a types, and "1" uses Facebook Audience
 * Network. With any other value no banner or interstitial is set up, and playVideo opens nothing.
 */
public class VideoListActivity extends h {
    public VideoAdapter adapter;
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    public List<Object> items = new ArrayList<>();
    public String offset = "0";
    /**
     * Static, and the shown code never clears it, so each loadvideo call, including
     * pull-to-refresh, appends to what earlier loads added. The rebuilt adapters then receive the
     * whole accumulated list.
     */
    public static List<MediaInfo> mediaFileList = new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    public AdPrefs adsPref;
    public AdView fbBannerView;
    public c.e.b.a.a.h mAdView;
    public InterstitialAd fbInterstitialAd;
    public static String videourl="";
    public static String thumburl="";
    /**
     * Set by playVideo before an interstitial is shown, and read when that ad is dismissed. It
     * must still point into mediaFileList at that moment.
     */
    public static int currnetIndex=0;
    public static k interstitialAd;

    public VideoListAdapter videoAdapter;
    public int ADINTERVAL ;
static {
    // Must run before any call to the native getMainhosturl.
    System.loadLibrary("keys");
}

    public native String getMainhosturl();
    /**
     * Requests the page at the current offset, then rebuilds the list adapter from the full
     * accumulated mediaFileList.
     */
    public final void loadvideo(){
        o queue = v.l0(this);
        String url =getMainhosturl()+"/get_video_list/"+offset;
        n avListReq = new c.a.b.v.h(1, url,
                new p.b_2() {
                    @Override
                    public void a(Object response) {
                        try {
                            Log.e("video response", (String) response);
                            String a="ï»¿";
                            String aa=response.toString().replace(a,"");
                            JSONObject jobj = new JSONObject(aa);
                            String status = jobj.getString("status");
                            Log.d("Tag", status);
                            videourl=jobj.getString("video_url");
                            Log.e("TAGvideoUrl", "onResponse: "+videourl );
                            thumburl=jobj.getString("thumb_url");
                            // offset is taken from the response before status is checked, so the
                            // next request uses it even when status is not "1".
                            offset = jobj.getString("offset");
                            if (status.equals("1")) {
                                try {
                                    JSONArray jsonArray = jobj.getJSONArray("data");
                                    Log.d("arraylength", String.valueOf(jsonArray.length()));


                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                                        MediaInfo mediaInfo = new MediaInfo();

                                        // The keys read here differ from the field names.
                                        // playVideo and the dismiss handlers rely on id holding
                                        // the trimmed "link" value and url holding the "name"
                                        // value.
                                        mediaInfo.title = jsonObject.getString("id");
                                        mediaInfo.thumbnail = jsonObject.getString("video");
                                        mediaInfo.url = jsonObject.getString("name");
                                        mediaInfo.path = jsonObject.getString("thumb");
                                        mediaInfo.id = jsonObject.getString("link").trim();
                                        mediaFileList.add(mediaInfo);
                                        Log.e("size", String.valueOf(mediaFileList.size()));
                                    }
                                }catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                if (adsPref.getAdsStatus().toString().equals("0")) {

                                    // An "ad" marker goes before every sixth video, at indices 0,
                                    // 6, 12 and so on. For example, 13 videos give 3 markers and
                                    // 16 items. items is not cleared either, so a reload appends
                                    // another full pass.
                                    for(int i=0;i<mediaFileList.size();i++) {
                                        if (i % 6 ==0) {
                                            items.add("ad");
                                        }
                                        items.add(mediaFileList.get(i));

                                    }

                                    adapter = new VideoAdapter(VideoListActivity.this, mediaFileList, "latest", items);
                                    recyclerView.setAdapter(adapter);

                                } else {

                                    // The interval is the list size, capped at 6. For example, 4
                                    // videos give 4, and 10 give 6.
                                    if(mediaFileList.size()<6){
                                        ADINTERVAL=mediaFileList.size();
                                        Log.e("ADINTERVAL","Below 6");
                                    }
                                    else{
                                        ADINTERVAL=6;
                                        Log.e("ADINTERVAL","above 6");
                                    }

                                    videoAdapter = new VideoListAdapter(VideoListActivity.this, mediaFileList,"latest");
                                    NativeAdAdapter fbAdAdapter = new NativeAdAdapter(NativeAdAdapter.AdConfigBuilder.create(VideoListActivity.this, adsPref.prefs.getString("fbnative", ""), videoAdapter, ADINTERVAL).config, null);
                                    recyclerView.setAdapter(fbAdAdapter);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new p.a_2() {

                    @Override
                    public void a(t t) {

                    }
                }) {
            @Override
            public Map<String, String> m() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", "YOUR_API_UID");
                return params;
            }
        };
        // Response caching is turned off.
        avListReq.j = false;
        // Timeout in milliseconds, so 20 seconds.
        int socketTimeout = 20000;
        c.a.b.f_2 avPerReq = new c.a.b.f_2(socketTimeout,
                1,
                1.0F);

        avListReq.n_2 = avPerReq;
        queue.a(avListReq);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        adsPref = new AdPrefs(this);
        // The banner goes into R.id.adview for status "0" or "1". Any other status leaves that
        // container empty.
        if (adsPref.getAdsStatus().toString().equals("0")) {
            LinearLayout adview = (LinearLayout) findViewById(R.id.adview);
            mAdView = new c.e.b.a.a.h(this);
            mAdView.setAdSize(c.e.b.a.a.f_2.f);
            mAdView.setAdUnitId(adsPref.getBannerId());
            e_2 adRequest = new e_2.a_2().a();
            mAdView.a(adRequest);
            adview.addView(mAdView);

        } else if (adsPref.getAdsStatus().toString().equals("1")) {
            fbBannerView = new com.facebook.ads.AdView(this, adsPref.getFbBannerId(),
                    AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.adview);
            adContainer.addView(fbBannerView);
            fbBannerView.loadAd();
        }

        recyclerView = (androidx.recyclerview.widget.RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new GridLayoutManager(VideoListActivity.this,2);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setPullPosition(80);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.red, R.color.yellow,
                R.color.green);
        // The interstitial starts loading here, so it may already be ready by the time the first
        // video is tapped.
        loadInterstitialAd();
        if (s.x(VideoListActivity.this))
            loadvideo();
        else
            Toast.makeText(VideoListActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.g() {
            @Override
            public void a() {
                if (s.x(VideoListActivity.this))
                    reloadvideo(VideoListActivity.this);
                else
                    Toast.makeText(VideoListActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                // The spinner always stops after 2000 ms, whether or not the reload has finished.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);

            }
        });

    }

    /**
     * Replaces the current interstitial with a new one that starts loading. It is called again
     * after every dismissal, because a shown interstitial is not reused.
     */
    public final void loadInterstitialAd() {
        if (adsPref.getAdsStatus().toString().equals("0")) {
            interstitialAd = new k(this);
            interstitialAd.c(new StringBuilder().append("").append(adsPref.prefs.getString("intertialid", "")).toString());
            interstitialAd.a(new e_2.a_2().a());
            interstitialAd.b(new AdCloseListener());
        } else if (adsPref.getAdsStatus().toString().equals("1")) {
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, adsPref.prefs.getString("fbintertialid", ""));


            fbInterstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The next ad is queued before the player opens, so a later tap can show it.
                    openVideoAfterAd(VideoListActivity.this);
                    Intent i = new Intent(VideoListActivity.this, VideoViewActivity1.class);
                    // Both "video" and "link" carry id, which holds the item's trimmed "link"
                    // value.
                    i.putExtra("video", mediaFileList.get(currnetIndex).id);
                    i.putExtra("name", mediaFileList.get(currnetIndex).url);
                    i.putExtra("link", mediaFileList.get(currnetIndex).id);
                    VideoListActivity.this.startActivity(i);

                }
            });
            fbInterstitialAd.loadAd();
        }
    }

    public static void openVideoAfterAd(VideoListActivity videoListActivity) {
        videoListActivity.loadInterstitialAd();
    }

    /**
     * Shows a loaded interstitial first, and the player opens when it is dismissed. With no loaded
     * ad, the player opens at once.
     */
    public void playVideo(int pos) {

        currnetIndex = pos;

        if (adsPref.getAdsStatus().toString().equals("0")) {
            // Ask the AdMob interstitial whether it has finished loading
            lk2 adManager = interstitialAd.a;
            boolean loaded = false;
            try {
                // A null handle is treated as not loaded. A RemoteException is only logged, and
                // the player then opens directly.
                if (adManager.e != null) {
                    loaded = adManager.e.k0();
                }
            } catch (RemoteException e) {
                v.X2("#007 Could not call remote method.", e);
            }
            if (loaded) {
                interstitialAd.e();
            } else {


                Intent i = new Intent(VideoListActivity.this, VideoViewActivity1.class);
                i.putExtra("video", mediaFileList.get(currnetIndex).id);
                i.putExtra("name", mediaFileList.get(currnetIndex).url);
                i.putExtra("link", mediaFileList.get(currnetIndex).id);
                startActivity(i);


            }
        } else if (adsPref.getAdsStatus().toString().equals("1")) {
            if (fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
            } else {


                Intent i = new Intent(VideoListActivity.this, VideoViewActivity1.class);
                i.putExtra("video", mediaFileList.get(currnetIndex).id);
                i.putExtra("name", mediaFileList.get(currnetIndex).url);
                i.putExtra("link", mediaFileList.get(currnetIndex).id);
                startActivity(i);

            }
        }

    }


    public class AdCloseListener extends c.e.b.a.a.c_2 {

        @Override
        public void b() {
            // The next ad is reloaded before the player starts, the same as the Facebook dismissal
            // path.
            openVideoAfterAd(VideoListActivity.this);
            Intent i = new Intent(VideoListActivity.this, VideoViewActivity1.class);
            i.putExtra("video", mediaFileList.get(currnetIndex).id);
            i.putExtra("name", mediaFileList.get(currnetIndex).url);
            i.putExtra("link", mediaFileList.get(currnetIndex).id);
            startActivity(i);
        }

        @Override
        public void e() {

        }

        @Override
        public void f() {

        }

        @Override
        public void g() {

        }

        @Override
        public void h() {

        }

        @Override
        public void c(int i) {

        }

        @Override
        public void m() {

        }

    }

      /**
       * Calling this does not reset offset, mediaFileList or items, so refreshed data is appended
       * to what is already there.
       */
      public static void reloadvideo(final VideoListActivity videoListActivity) {
        videoListActivity.loadvideo();
    }
}
