package com.jaltenor.indiaarmy.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.AdPrefs;
import app.status.VideoAdapter;

import com.google.android.gms.ads.InterstitialAd;
import com.jaltenor.indiaarmy.R;
import com.jaltenor.indiaarmy.TestSupport;
import com.jaltenor.indiaarmy.VideoListActivity;
import com.jaltenor.indiaarmy.VideoViewActivity1;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The video screens as a user meets them: the list with ad rows and pull to refresh, the row
 * actions, playing a row, and the player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    private Application app;
    private String host;

    @Before
    public void setUp() {
        // The base URL is kept to check the download URIs the rows queue.
        host = TestSupport.backend().baseUrl();
        app = RuntimeEnvironment.getApplication();
        // The list and selected index are static; each test starts from an empty list at index 0,
        // with ads status "0".
        VideoListActivity.videoList.clear();
        VideoListActivity.selectedIndex = 0;
        new AdPrefs(app).sharedPreferences.edit().putString("AdsStaus", "0").commit();
    }

    @Test
    public void listShowsEachVideoOnceWithAnAdRowBeforeEverySixthAndPullAddsTheNextPage() throws Exception {
        VideoListActivity list = openList();
        // Two columns on the grid.
        assertEquals(2, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        // With status "0" the list's own adapter is set, not a wrapping one.
        assertSame(list.adapter, list.recyclerView.getAdapter());
        // The ad row comes first, at position 0, and the first page holds 6 videos.
        assertEquals(List.of("ad", "Video 1", "Video 2", "Video 3", "Video 4", "Video 5", "Video 6"), shownRows(list));

        pull(list.swipeRefreshLayout);
        // The pull appends the next page: 6 + 2 = 8 videos.
        assertTrue(TestSupport.idleUntil(() -> VideoListActivity.videoList.size() == 8, 10000));
        assertEquals(List.of("ad", "Video 1", "Video 2", "Video 3", "Video 4", "Video 5", "Video 6",
                "ad", "Video 7", "Video 8"), shownRows(list));
        // Position 8 comes after two ad rows and six videos, so it shows Video 7.
        row(list, 8).cardView.performClick();
        assertPlayerIntent(shadowOf(list).getNextStartedActivity(), "vid007", "Video 7");

        // the screen opened again starts over at the first page
        VideoListActivity again = openList();
        assertEquals(List.of("ad", "Video 1", "Video 2", "Video 3", "Video 4", "Video 5", "Video 6"), shownRows(again));

        // Offline, a pull must still stop the spinner and show the toast.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pull(list.swipeRefreshLayout);
        assertTrue(TestSupport.idleUntil(() -> !list.swipeRefreshLayout.isRefreshing(), 5000));
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsDownloadAndShareTheirVideo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoListActivity list = openList();
        DownloadManager dm = app.getSystemService(DownloadManager.class);

        row(list, 2).downloadButton.performClick();
        ShadowDownloadManager.ShadowRequest queued = shadowOf(shadowOf(dm).getRequest(0));
        // The file name comes from the video's URL, and the file lands under "India Army/Video" on
        // external storage.
        assertEquals(host + "/files/videos/clip2.mp4", queued.getUri().toString());
        assertEquals(external("India Army/Video/clip2.mp4"), queued.getDestination().getPath());

        // Once the file exists, download only shows a dialog and queues nothing.
        createFile("India Army/Video/clip2.mp4");
        row(list, 2).downloadButton.performClick();
        assertEquals("This file has already been downloaded", dialogMessage());

        row(list, 2).shareButton.performClick();
        Intent share = chosen(list);
        assertEquals("video/*", share.getType());
        // The file is shared through the app's content provider, not as a file path.
        assertEquals("content://com.jaltenor.indiaarmy.provider/india_army/Video/clip2.mp4",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Sharing a missing file starts its download and watches that one alone, without holding
        // the screen: an older failed download is no answer, its own failure is.
        queued.setStatus(DownloadManager.STATUS_FAILED);
        row(list, 1).shareButton.performClick();
        assertEquals(2, shadowOf(dm).getRequestCount());
        assertEquals(external("India Army/Video/clip1.mp4"), shadowOf(shadowOf(dm).getRequest(1)).getDestination().getPath());
        // One second passes with the older request failed and this one pending: no failure toast
        // may appear.
        idle(1000);
        assertNotEquals("failed downloading video ", ShadowToast.getTextOfLatestToast());
        shadowOf(shadowOf(dm).getRequest(1)).setStatus(DownloadManager.STATUS_FAILED);
        idle(600);
        assertEquals("failed downloading video ", ShadowToast.getTextOfLatestToast());

        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(list, 1).downloadButton.performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        // The request code the list uses when it asks for storage.
        assertEquals(297, shadowOf(list).getLastRequestedPermission().requestCode);
    }

    @Test
    public void tappingARowPlaysItsVideoAfterTheInterstitialOrAtOnce() throws Exception {
        VideoListActivity list = openList();
        row(list, 2).cardView.performClick();
        // Position 2 minus the ad row at 0 gives index 1.
        assertEquals(1, VideoListActivity.selectedIndex);
        assertPlayerIntent(shadowOf(list).getNextStartedActivity(), "vid002", "Video 2");

        InterstitialAd shown = VideoListActivity.interstitialAd;
        // Closing the interstitial starts the player again and loads a new ad in place of the
        // shown one.
        shown.getAdListener().onAdClosed();
        assertNotSame(shown, VideoListActivity.interstitialAd);
        assertPlayerIntent(shadowOf(list).getNextStartedActivity(), "vid002", "Video 2");

        // an ads status other than "0" and "1" has no interstitial: the player opens at once
        new AdPrefs(app).sharedPreferences.edit().putString("AdsStaus", "2").commit();
        VideoListActivity.videoList.clear();
        VideoListActivity plain = openList();
        // With no ad row, position 2 is index 2, so it shows Video 3.
        assertEquals("Video 3", row(plain, 2).nameView.getText().toString());
        row(plain, 2).cardView.performClick();
        assertPlayerIntent(shadowOf(plain).getNextStartedActivity(), "vid003", "Video 3");
    }

    @Test
    public void playerShowsStepsDownloadsSharesTapsAndCloses() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoListActivity list = openList();
        row(list, 2).cardView.performClick();
        VideoViewActivity1 player = Robolectric.buildActivity(VideoViewActivity1.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Video 2", player.txt_videoname.getText().toString());
        // The player loads the link into the drive preview page.
        assertTrue(shadowOf(player.webView).getLastLoadData().data.contains("https://drive.google.com/file/d/vid002/preview"));

        List<Integer> touches = new ArrayList<>();
        player.webView.setOnTouchListener((v, e) -> {
            touches.add(e.getAction());
            return false;
        });
        // No tap before 4 seconds; at 4 seconds one down and up pair reaches the web view.
        idle(3900);
        assertEquals(List.of(), touches);
        idle(200);
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches);
        shadowOf(player.webView).getWebViewClient().onPageFinished(player.webView, "about:blank");
        shadowOf(player.webView).getWebViewClient().onPageFinished(player.webView, "about:blank");
        // Two page finishes in a row add only one more tap pair: 2 + 2 = 4 events.
        idle(100);
        assertEquals(4, touches.size());

        DownloadManager dm = app.getSystemService(DownloadManager.class);
        player.findViewById(R.id.btn_download).performClick();
        assertTrue(TestSupport.idleUntil(() -> shadowOf(dm).getRequestCount() == 1, 10000));
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));
        // The player downloads from the drive link into Downloads, named after the link.
        assertEquals("https://drive.google.com/uc?id=vid002&export=download", request.getUri().toString());
        assertEquals(external(Environment.DIRECTORY_DOWNLOADS + "/vid002.mp4"), request.getDestination().getPath());

        // Without the file a share button downloads it and shares once its own download is
        // final; the older, failed download is not its result.
        request.setStatus(DownloadManager.STATUS_FAILED);
        int[] buttons = {R.id.insta, R.id.facebook, R.id.whatsapp, R.id.share};
        String[] targets = {"com.instagram.android", "com.facebook.katana", "com.whatsapp", null};
        for (int i = 0; i < buttons.length; i++) {
            player.findViewById(buttons[i]).performClick();
            idle(1100);
            // Each share queues its own download: 1 from the download button plus 1 + i shares.
            assertEquals(2 + i, shadowOf(dm).getRequestCount());
            assertNull(shadowOf(player).getNextStartedActivity());
            assertNotEquals("failed downloading video ", ShadowToast.getTextOfLatestToast());
            // Request 1 + i belongs to this button; only its success starts the chooser.
            shadowOf(shadowOf(dm).getRequest(1 + i)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            idle(600);
            assertEquals(targets[i], chosen(player).getPackage());
        }

        // With the file in place, the download button only shows a dialog, and shares open the
        // chooser at once through the provider.
        createFile(Environment.DIRECTORY_DOWNLOADS + "/vid002.mp4");
        player.findViewById(R.id.btn_download).performClick();
        assertEquals("This Video file has already been downloaded", dialogMessage());

        for (int i = 0; i < buttons.length; i++) {
            player.findViewById(buttons[i]).performClick();
            idle(600);
            Intent share = chosen(player);
            assertEquals(targets[i], share.getPackage());
            assertEquals("content://com.jaltenor.indiaarmy.provider/downloads/vid002.mp4",
                    share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        }

        // Forward moves from index 1 to 2, finishes this player and starts the next one.
        player.findViewById(R.id.btn_forward).performClick();
        assertEquals(2, VideoListActivity.selectedIndex);
        assertTrue(player.isFinishing());
        VideoViewActivity1 next = Robolectric.buildActivity(VideoViewActivity1.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        assertEquals("Video 3", next.txt_videoname.getText().toString());
        next.findViewById(R.id.btn_backward).performClick();
        assertEquals(1, VideoListActivity.selectedIndex);
        // Backward opens the same player class for index 1.
        assertEquals(VideoViewActivity1.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());

        // the first video has nothing before it, the last nothing after it: the step stays
        VideoListActivity.selectedIndex = 0;
        VideoViewActivity1 first = Robolectric.buildActivity(VideoViewActivity1.class).setup().get();
        first.findViewById(R.id.btn_backward).performClick();
        assertEquals(0, VideoListActivity.selectedIndex);
        VideoListActivity.selectedIndex = 5;
        VideoViewActivity1 last = Robolectric.buildActivity(VideoViewActivity1.class).setup().get();
        last.findViewById(R.id.btn_forward).performClick();
        assertEquals(5, VideoListActivity.selectedIndex);
        assertTrue(!first.isFinishing() && !last.isFinishing());
        last.onBackPressed();
        assertTrue(last.isFinishing());
    }

    /** Opens the list and waits for its first page. */
    private VideoListActivity openList() throws InterruptedException {
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // Also waits for position 2 to be laid out, since row() and the tests read it straight
        // away.
        assertTrue(TestSupport.idleUntil(() -> VideoListActivity.videoList.size() == 6
                && list.recyclerView.findViewHolderForAdapterPosition(2) != null, 10000));
        return list;
    }

    /** The video row at that position, scrolled into view. */
    private static VideoAdapter.VideoViewHolder row(VideoListActivity list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view first.
        list.recyclerView.scrollToPosition(position);
        idle(100);
        return (VideoAdapter.VideoViewHolder) list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** What each row of the grid shows: "ad", or the name of its video. */
    private static List<String> shownRows(VideoListActivity list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.recyclerView.getAdapter().getItemCount(); i++) {
            // Ad rows are reported by the list's adapter as VideoAdapter.FB_AD and have no name
            // view.
            rows.add(list.adapter.getItemViewType(i) == VideoAdapter.FB_AD ? "ad" : row(list, i).nameView.getText().toString());
        }
        return rows;
    }

    private static String external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path).getPath();
    }

    /**
     * Pulls to refresh. The pull's spinner animation never ends under Robolectric (nothing is
     * drawn), so the listener the layout would call at its end is called here.
     */
    private static void pull(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /**
     * Runs the main looper for that long in small steps, so that posts to views waiting on the
     * next frame get their turn; one long step can skip past them.
     */
    private static void idle(long millis) {
        // Rounded up to a whole number of 50 ms steps; 1100 ms gives 22 steps.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static File createFile(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // Fails if the file was already there, so a test cannot pass on a file left by another
        // run.
        assertTrue(file.createNewFile());
        return file;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's text is read from the platform message view that AlertDialog uses.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The intent offered in the chooser that the activity started last. */
    private static Intent chosen(android.app.Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertPlayerIntent(Intent intent, String link, String name) {
        assertEquals(VideoViewActivity1.class.getName(), intent.getComponent().getClassName());
        assertEquals(link, intent.getStringExtra("video"));
        assertEquals(link, intent.getStringExtra("link"));
        assertEquals(name, intent.getStringExtra("name"));
    }
}
