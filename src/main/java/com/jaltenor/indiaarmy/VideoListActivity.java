/*
 * Fetches pages of video entries from the host given by native code, appends them to the static
 * videoList and shows them in a grid mixed with ad markers or wrapped in a native-ad adapter.
 * onCreate sets up the banner, the interstitial and the list, then calls loadvideo, and
 * pull-to-refresh calls it again through reloadvideo. Each response replaces offset with the
 * server's value, which the next load sends. playVideo records selectedIndex and either shows a
 * loaded interstitial or starts VideoViewActivity1 directly. When an interstitial is shown, its
 * close or dismiss callback requests a fresh interstitial and then starts that player.
 */
package com.jaltenor.indiaarmy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;

import common.util.Utils;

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
 * the AdMob banner and interstitial, and "1" uses Facebook Audience
 * Network. With any other value no banner or interstitial is set up, and playVideo opens the player
 * at once.
 */
public class VideoListActivity extends AppCompatActivity {
    /**
     * Used only when the ads status is "0"; it receives both videoList and the marker list items.
     */
    public VideoAdapter adapter;
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Mixed list of "ad" String markers and MediaInfo entries, filled only on the AdMob path and
     * cleared before each rebuild.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Page cursor sent as the last path segment; replaced by the "offset" field of each parsed
     * response, even when status is not "1".
     */
    public String offset = "0";
    /**
     * Static, so the players can read it. onCreate clears it, as each opening loads again from
     * offset 0; each loadvideo call after that, including pull-to-refresh, appends the next page to
     * what earlier loads added. The rebuilt adapters then receive the whole accumulated list.
     */
    public static List<MediaInfo> videoList = new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    public AdPrefs adsPref;
    public AdView fbBannerView;
    public com.google.android.gms.ads.AdView mAdView;
    public InterstitialAd fbInterstitialAd;
    /**
     * Both are overwritten from the "video_url" and "thumb_url" fields of each parsed response.
     */
    public static String videourl="";
    public static String thumburl="";
    /**
     * Set by playVideo before an interstitial is shown, and read when that ad is dismissed. It
     * must still point into videoList at that moment.
     */
    public static int selectedIndex=0;
    /**
     * loadInterstitialAd replaces this with a new, loading instance on every call, and playVideo
     * reads it when the ads status is "0".
     */
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;

    public VideoListAdapter videoAdapter;
    /**
     * Interval passed to NativeAdAdapter: the video count when fewer than 6 videos are loaded,
     * otherwise 6. For example, 4 videos give 4 and 20 videos give 6.
     */
    public int ADINTERVAL ;
static {
    // Binds the "keys" native library at class initialisation, so getMainhosturl is resolvable
    // before onCreate runs.
    System.loadLibrary("keys");
}

    /**
     * Returns the base host URL; each request path is appended to it.
     */
    public native String getMainhosturl();
    /**
     * Requests the page at the current offset, then rebuilds the list adapter from the full
     * accumulated videoList.
     */
    public final void loadvideo(){
        // A new Volley queue is created and started on every call.
        RequestQueue queue = Volley.newRequestQueue(this);
        String url =getMainhosturl()+"/get_video_list/"+offset;
        Request<String> request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("video response", response);
                            // Every occurrence of the fixed string a is stripped from the body
                            // before JSONObject parses what remains.
                            String a="ï»¿";
                            String aa=response.toString().replace(a,"");
                            JSONObject jobj = new JSONObject(aa);
                            // getString throws JSONException when a key is missing, so a body
                            // without status, video_url, thumb_url or offset reaches the outer
                            // catch and shows "Error!" without appending videos.
                            String status = jobj.getString("status");
                            Log.d("Tag", status);
                            videourl=jobj.getString("video_url");
                            Log.e("TAGvideoUrl", "onResponse: "+videourl );
                            thumburl=jobj.getString("thumb_url");
                            offset = jobj.getString("offset");
                            // Only status "1" appends videos and rebuilds adapters; any other
                            // value leaves the list as it was, though offset, videourl and
                            // thumburl have already been replaced.
                            if (status.equals("1")) {
                                try {
                                    JSONArray jsonArray = jobj.getJSONArray("data");
                                    Log.d("arraylength", String.valueOf(jsonArray.length()));


                                    // Each JSON entry becomes one MediaInfo, with keys mapped
                                    // exactly as written: id to title, video to thumbnail, name to
                                    // url, thumb to path, and link, trimmed, to id.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                                        MediaInfo mediaInfo = new MediaInfo();

                                        mediaInfo.title = jsonObject.getString("id");
                                        mediaInfo.thumbnail = jsonObject.getString("video");
                                        mediaInfo.url = jsonObject.getString("name");
                                        mediaInfo.path = jsonObject.getString("thumb");
                                        mediaInfo.id = jsonObject.getString("link").trim();
                                        videoList.add(mediaInfo);
                                        Log.e("size", String.valueOf(videoList.size()));
                                    }
                                }catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                // Status "0" uses the marker list with VideoAdapter; every other
                                // value goes through NativeAdAdapter.
                                if (adsPref.getAdsStatus().toString().equals("0")) {

                                    // An "ad" marker goes before every sixth video, at indices 0,
                                    // 6, 12 and so on. For example, 13 videos give 3 markers and
                                    // 16 items. items is rebuilt from the whole videoList.
                                    items.clear();
                                    for(int i=0;i<videoList.size();i++) {
                                        if (i % 6 ==0) {
                                            items.add("ad");
                                        }
                                        items.add(videoList.get(i));

                                    }

                                    adapter = new VideoAdapter(VideoListActivity.this, videoList, "latest", items);
                                    recyclerView.setAdapter(adapter);

                                } else {

                                    if(videoList.size()<6){
                                        ADINTERVAL=videoList.size();
                                        Log.e("ADINTERVAL","Below 6");
                                    }
                                    else{
                                        ADINTERVAL=6;
                                        Log.e("ADINTERVAL","above 6");
                                    }

                                    // NativeAdAdapter wraps VideoListAdapter with the stored
                                    // "fbnative" placement id, empty when unset, and ADINTERVAL;
                                    // the wrapper becomes the RecyclerView adapter.
                                    videoAdapter = new VideoListAdapter(VideoListActivity.this, videoList,"latest");
                                    NativeAdAdapter fbAdAdapter = new NativeAdAdapter(NativeAdAdapter.AdConfigBuilder.create(VideoListActivity.this, adsPref.sharedPreferences.getString("fbnative", ""), videoAdapter, ADINTERVAL).config, null);
                                    recyclerView.setAdapter(fbAdAdapter);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(VideoListActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(VideoListActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                    }
                }) {
            // Sends a single "uid" form field in the POST body.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", "YOUR_API_UID");
                return params;
            }
        };
        // Caching is off, so each page is fetched from the network rather than served from
        // Volley's cache.
        request.setShouldCache(false);
        int socketTimeout = 20000;
        // 20 second timeout, one retry and backoff multiplier 1.0, so the retry also waits 20
        // seconds; a failure after that reaches the error listener and shows "Error!".
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout,
                1,
                1.0F);

        request.setRetryPolicy(retryPolicy);
        queue.add(request);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        adsPref = new AdPrefs(this);
        if (adsPref.getAdsStatus().toString().equals("0")) {
            // The banner is built in code and added to the R.id.adview container, with its unit id
            // taken from AdPrefs.
            LinearLayout adview = (LinearLayout) findViewById(R.id.adview);
            mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adsPref.getBannerId());
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            adview.addView(mAdView);

        } else if (adsPref.getAdsStatus().toString().equals("1")) {
            fbBannerView = new com.facebook.ads.AdView(this, adsPref.getFbBannerId(),
                    AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.adview);
            adContainer.addView(fbBannerView);
            fbBannerView.loadAd();
        }

        recyclerView = (androidx.recyclerview.widget.RecyclerView) findViewById(R.id.recycler_view);
        // GridLayoutManager extends LinearLayoutManager, so the two-column grid fits this variable
        // type.
        LinearLayoutManager layoutManager = new GridLayoutManager(VideoListActivity.this,2);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setPullPosition(80);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.red, R.color.yellow,
                R.color.green);
        // Runs before loadvideo, so interstitialAd or fbInterstitialAd is assigned before any list
        // item can exist to reach playVideo under status "0" or "1".
        loadInterstitialAd();
        // Drops entries a previous instance left in the static list; a new activity's offset is
        // already "0".
        videoList.clear();
        // With no network only a toast is shown, and the list stays empty until a pull-to-refresh
        // succeeds.
        if (Utils.isNetworkAvailable(VideoListActivity.this))
            loadvideo();
        else
            Toast.makeText(VideoListActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(VideoListActivity.this))
                    reloadvideo(VideoListActivity.this);
                else
                    Toast.makeText(VideoListActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                // The spinner is hidden after a fixed 2 seconds, whether or not the request has
                // finished or failed.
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
     * Builds a new interstitial for the current ads status and starts loading it, replacing any
     * earlier one. Ad unit ids come from the shared preferences keys "intertialid" and
     * "fbintertialid", empty when unset. For any other status nothing is created.
     */
    public final void loadInterstitialAd() {
        if (adsPref.getAdsStatus().toString().equals("0")) {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            interstitialAd.setAdUnitId(adsPref.sharedPreferences.getString("intertialid", ""));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdCloseListener());
        } else if (adsPref.getAdsStatus().toString().equals("1")) {
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, adsPref.sharedPreferences.getString("fbintertialid", ""));


            // Only dismissal acts. After a load error the ad stays unloaded, so playVideo opens
            // the player directly.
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
                    // A fresh interstitial is requested first so the next playVideo can show
                    // another ad; then the player opens for the item selectedIndex points at.
                    openVideoAfterAd(VideoListActivity.this);
                    Intent i = new Intent(VideoListActivity.this, VideoViewActivity1.class);
                    i.putExtra("video", videoList.get(selectedIndex).id);
                    i.putExtra("name", videoList.get(selectedIndex).url);
                    i.putExtra("link", videoList.get(selectedIndex).id);
                    VideoListActivity.this.startActivity(i);

                }
            });
            fbInterstitialAd.loadAd();
        }
    }

    /**
     * Only calls loadInterstitialAd on the given activity; callers start the player themselves
     * afterwards.
     */
    public static void openVideoAfterAd(VideoListActivity videoListActivity) {
        videoListActivity.loadInterstitialAd();
    }

    /**
     * pos must be a valid index into videoList. The player starts here or later from the ad's
     * close callback, which reads selectedIndex.
     */
    public void playVideo(int pos) {

        // Stored before any ad is shown, because the close callbacks take no position and read
        // this field instead.
        selectedIndex = pos;

        if (adsPref.getAdsStatus().toString().equals("0")) {
            // Ask the AdMob interstitial whether it has finished loading
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {


                // Extras: video and link both carry MediaInfo.id, and name carries MediaInfo.url.
                Intent i = new Intent(VideoListActivity.this, VideoViewActivity1.class);
                i.putExtra("video", videoList.get(selectedIndex).id);
                i.putExtra("name", videoList.get(selectedIndex).url);
                i.putExtra("link", videoList.get(selectedIndex).id);
                startActivity(i);


            }
        } else if (adsPref.getAdsStatus().toString().equals("1")) {
            // An ad that is still loading or failed to load counts as not loaded, so the video
            // opens without an ad.
            if (fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
            } else {


                Intent i = new Intent(VideoListActivity.this, VideoViewActivity1.class);
                i.putExtra("video", videoList.get(selectedIndex).id);
                i.putExtra("name", videoList.get(selectedIndex).url);
                i.putExtra("link", videoList.get(selectedIndex).id);
                startActivity(i);

            }
        } else {
            Intent i = new Intent(VideoListActivity.this, VideoViewActivity1.class);
            i.putExtra("video", videoList.get(selectedIndex).id);
            i.putExtra("name", videoList.get(selectedIndex).url);
            i.putExtra("link", videoList.get(selectedIndex).id);
            startActivity(i);
        }

    }


    public class AdCloseListener extends com.google.android.gms.ads.AdListener {

        @Override
        public void onAdClosed() {
            // Same order as the Facebook dismissal path: reload the interstitial, then open the
            // selected video.
            openVideoAfterAd(VideoListActivity.this);
            Intent i = new Intent(VideoListActivity.this, VideoViewActivity1.class);
            i.putExtra("video", videoList.get(selectedIndex).id);
            i.putExtra("name", videoList.get(selectedIndex).url);
            i.putExtra("link", videoList.get(selectedIndex).id);
            startActivity(i);
        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdFailedToLoad(int i) {

        }

        @Override
        public void onAdImpression() {

        }

    }

      /**
       * Calling this does not reset offset or videoList, so refreshed data is appended to what
       * is already there.
       */
      public static void reloadvideo(final VideoListActivity videoListActivity) {
        // Runs the same request as the first load, sending whatever offset the last response
        // stored.
        videoListActivity.loadvideo();
    }
}
