package com.jaltenor.indiaarmy.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.AdPrefs;
import app.status.AdSpanSizeLookup;
import app.status.MediaInfo;
import app.status.NativeAdAdapter;
import app.status.VideoAdapter;
import app.status.VideoListAdapter;

import com.jaltenor.indiaarmy.R;
import com.jaltenor.indiaarmy.TestSupport;
import com.jaltenor.indiaarmy.VideoListActivity;
import com.jaltenor.indiaarmy.VideoViewActivity;
import com.jaltenor.indiaarmy.VideoViewActivity1;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules behind the video screens: the ad interval, where the wrapping adapter puts ad rows,
 * and the player's repeat and shuffle buttons, its shares' waits for their own download and
 * its steps at the list's ends.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {
    /**
     * The view type the wrapping adapter reports for its ad rows; every ad position below is
     * checked against it.
     */
    private static final int AD_VIEW_TYPE = 900;
    private Application app;
    /**
     * The active network as the test starts, kept so that setOnline can bring it back after
     * setting it to null.
     */
    private NetworkInfo network;

    @Before
    public void setUp() {
        TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
        // Read before any test sets the network to null, so it holds the real default.
        network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // The list and the selected index are static and outlive each test, so every test starts
        // from an empty list at index 0.
        VideoListActivity.videoList.clear();
        VideoListActivity.selectedIndex = 0;
    }

    @Test
    public void adIntervalIsTheListSizeCappedAtSix() throws Exception {
        VideoListActivity list = openList("2", false);
        // A short page: with 4 rows the interval is 4, not 6, and the one ad comes after them, so
        // the rows are 4 + 1 = 5 with the ad at position 4.
        list.offset = "4";
        setOnline(true);
        VideoListActivity.reloadvideo(list);
        assertTrue(TestSupport.idleUntil(() -> list.recyclerView.getAdapter() != null, 10000));
        assertEquals(4, list.ADINTERVAL);
        NativeAdAdapter wrapped = (NativeAdAdapter) list.recyclerView.getAdapter();
        assertSame(list.videoAdapter, wrapped.wrapped);
        assertEquals(5, wrapped.getItemCount());
        assertEquals(AD_VIEW_TYPE, wrapped.getItemViewType(4));

        list.offset = "0";
        VideoListActivity.reloadvideo(list);
        // From offset 0 the list holds 10 videos, more than the cap.
        assertTrue(TestSupport.idleUntil(() -> VideoListActivity.videoList.size() == 10, 10000));
        assertEquals(6, list.ADINTERVAL);
        // Interval 6 with 10 videos: one ad after the sixth, so 10 + 1 = 11 rows.
        assertEquals(11, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void nativeAdAdapterMapsPositionsAndSpansAndRefusesUnevenIntervals() {
        List<MediaInfo> videos = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            MediaInfo video = new MediaInfo();
            video.url = "Video " + i;
            videos.add(video);
        }
        VideoListAdapter rows = new VideoListAdapter(app, videos, "latest");
        NativeAdAdapter.AdConfig config = NativeAdAdapter.AdConfigBuilder.create(app, "", rows, 4).config;
        config.layoutManager = new GridLayoutManager(app, 2);
        // The grid's own lookup; building the adapter wraps it in an AdSpanSizeLookup.
        config.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the grid's own spans: its sixth item ("Video 5") is a wide one
                return position == 5 ? 2 : 1;
            }
        });
        NativeAdAdapter adapter = new NativeAdAdapter(config, null);

        // 10 videos with an ad after every 4 give 10 / 4 = 2 ads, so 12 rows.
        assertEquals(12, adapter.getItemCount());
        for (int position = 0; position < 12; position++) {
            // Position 4 follows videos 0 to 3 and position 9 follows videos 4 to 7.
            boolean ad = position == 4 || position == 9;
            assertEquals(ad ? AD_VIEW_TYPE : 0, adapter.getItemViewType(position));
        }
        FrameLayout parent = new FrameLayout(app);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        // Position 6 has one ad before it, so it shows video 6 - 1 = 5.
        adapter.onBindViewHolder(row, 6);
        assertEquals("Video 5", ((VideoAdapter.VideoViewHolder) row).nameView.getText().toString());
        assertTrue(adapter.onCreateViewHolder(parent, AD_VIEW_TYPE) instanceof NativeAdAdapter.AdViewHolder);

        GridLayoutManager.SpanSizeLookup spans = config.layoutManager.getSpanSizeLookup();
        assertTrue(spans instanceof AdSpanSizeLookup);
        // An ad row spans both columns.
        assertEquals(2, spans.getSpanSize(4));
        assertEquals(1, spans.getSpanSize(5));
        // Position 6 reaches the inner lookup as 5, its wide item, so spans are looked up by video
        // index, not grid position.
        assertEquals(2, spans.getSpanSize(6));

        // An interval of 5 on 2 columns would put an ad in the middle of a grid row, so the
        // constructor refuses it.
        NativeAdAdapter.AdConfig uneven = NativeAdAdapter.AdConfigBuilder.create(app, "", rows, 5).config;
        uneven.layoutManager = new GridLayoutManager(app, 2);
        try {
            new NativeAdAdapter(uneven, null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The adItemInterval (5) is not divisible by number of columns in GridLayoutManager (2)", e.getMessage());
        }
    }

    @Test
    public void repeatAndShuffleExcludeEachOtherInBothPlayers() throws Exception {
        openList("2", true);
        assertTrue(TestSupport.idleUntil(() -> VideoListActivity.videoList.size() == 6, 10000));

        VideoViewActivity1 player1 = Robolectric.buildActivity(VideoViewActivity1.class).setup().get();
        assertRepeatAndShuffle(player1.repeat, player1.shuffle, () -> player1.repeatEnabled, () -> player1.shuffleEnabled);
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class).setup().get();
        assertRepeatAndShuffle(player.repeatButton, player.shuffleButton, () -> player.repeatEnabled, () -> player.shuffleEnabled);
    }

    @Test
    public void playerSharesWaitForTheirOwnDownloadAndStepsStayInTheList() throws Exception {
        openList("2", true);
        assertTrue(TestSupport.idleUntil(() -> VideoListActivity.videoList.size() == 6, 10000));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        // an older download failed: it is no share's result
        shadowOf(shadowOf(dm).getRequest(dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/old.mp4")))))
                .setStatus(DownloadManager.STATUS_FAILED);
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent(app, VideoViewActivity.class).putExtra("video", "vid001")).setup().get();
        int[] buttons = {R.id.insta, R.id.facebook, R.id.whatsapp, R.id.share};
        String[] targets = {"com.instagram.android", "com.facebook.katana", "com.whatsapp", null};
        for (int i = 0; i < buttons.length; i++) {
            // The old request plus one per earlier share plus this one; this share's own request
            // id is requests - 1.
            int requests = 2 + i;
            player.findViewById(buttons[i]).performClick();
            assertTrue(TestSupport.idleUntil(() -> shadowOf(dm).getRequestCount() == requests, 5000));
            // The condition never holds, so this only runs the looper for 600 ms, giving a wrong
            // wait time to act.
            TestSupport.idleUntil(() -> false, 600);
            assertNull(shadowOf(player).getNextStartedActivity());
            assertNotEquals("failed downloading video ", ShadowToast.getTextOfLatestToast());
            shadowOf(shadowOf(dm).getRequest(requests - 1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            assertTrue(TestSupport.idleUntil(() -> shadowOf(player).peekNextStartedActivity() != null, 5000));
            Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // The plain share button names no package.
            assertEquals(targets[i], share.getPackage());
        }
        player.findViewById(R.id.share).performClick();
        assertTrue(TestSupport.idleUntil(() -> shadowOf(dm).getRequestCount() == 6, 5000));
        // Request id 5 is this share's own download; the request count drops back to 5.
        dm.remove(5); // that download is gone: the share says it failed
        assertTrue(TestSupport.idleUntil(() -> "failed downloading video ".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // the first video has nothing before it, the last nothing after it: the step stays
        player.findViewById(R.id.btn_backward).performClick();
        assertEquals(0, VideoListActivity.selectedIndex);
        // The last of the 6 videos.
        VideoListActivity.selectedIndex = 5;
        VideoViewActivity last = Robolectric.buildActivity(VideoViewActivity.class).setup().get();
        last.findViewById(R.id.btn_forward).performClick();
        assertEquals(5, VideoListActivity.selectedIndex);
        // A step refused at either end leaves the player open.
        assertTrue(!player.isFinishing() && !last.isFinishing());

        // a wait ends with its player: nothing is shared once the player is gone
        org.robolectric.android.controller.ActivityController<VideoViewActivity> gone =
                Robolectric.buildActivity(VideoViewActivity.class).setup();
        gone.get().findViewById(R.id.share).performClick();
        // The gone player's share is request id 6.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(dm).getRequestCount() == 6, 5000)); // one was removed above
        // The player is destroyed while its download is still pending.
        gone.pause().stop().destroy();
        shadowOf(shadowOf(dm).getRequest(6)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        TestSupport.idleUntil(() -> false, 600);
        assertNull(shadowOf(gone.get()).getNextStartedActivity());
    }

    private void assertRepeatAndShuffle(ImageView repeat, ImageView shuffle,
                                        java.util.function.BooleanSupplier repeating,
                                        java.util.function.BooleanSupplier shuffling) {
        // Either button turns the other one off: repeat on, then shuffle replaces it, repeat
        // replaces shuffle, and a second repeat tap leaves both off.
        repeat.performClick();
        assertState(repeat, shuffle, repeating, shuffling, true, false);
        shuffle.performClick();
        assertState(repeat, shuffle, repeating, shuffling, false, true);
        repeat.performClick();
        assertState(repeat, shuffle, repeating, shuffling, true, false);
        repeat.performClick();
        assertState(repeat, shuffle, repeating, shuffling, false, false);
    }

    private static void assertState(ImageView repeat, ImageView shuffle,
                                    java.util.function.BooleanSupplier repeating,
                                    java.util.function.BooleanSupplier shuffling,
                                    boolean repeatOn, boolean shuffleOn) {
        assertEquals(repeatOn, repeating.getAsBoolean());
        assertEquals(shuffleOn, shuffling.getAsBoolean());
        assertEquals(repeatOn ? R.drawable.btn_repeat_focused : R.drawable.btn_repeat,
                shadowOf(repeat.getDrawable()).getCreatedFromResId());
        // With both off, only the repeat icon is checked.
        if (repeatOn || shuffleOn) {
            assertEquals(shuffleOn ? R.drawable.btn_shuffle_focused : R.drawable.btn_shuffle,
                    shadowOf(shuffle.getDrawable()).getCreatedFromResId());
        }
        assertFalse(repeatOn && shuffleOn);
    }

    /** Opens the list with the given ads status, online or not. */
    private VideoListActivity openList(String adsStatus, boolean online) {
        // commit writes the status before the activity is built and reads it.
        new AdPrefs(app).sharedPreferences.edit().putString("AdsStaus", adsStatus).commit();
        setOnline(online);
        return Robolectric.buildActivity(VideoListActivity.class).setup().get();
    }

    private void setOnline(boolean online) {
        // A null active network makes the app see itself offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online ? network : null);
    }
}
