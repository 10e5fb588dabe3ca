package com.jaltenor.indiaarmy.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.StatusAdapter;
import app.status.StatusAdapter2;
import app.status.picture.StatusPictureFragment;
import app.ui.list.StatusViewHolder;

import com.jaltenor.indiaarmy.FullViewActivity;
import com.jaltenor.indiaarmy.R;
import com.jaltenor.indiaarmy.SecondActivity;
import com.jaltenor.indiaarmy.StatusListActivity;
import com.jaltenor.indiaarmy.TestSupport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusPicturesTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /** The ads status the splash screen would store: "0" picks AdMob. */
    private void adsStatus(String status) {
        // The file name "ads" and the key must match what the app reads. commit stores the value
        // before the screen opens.
        app.getSharedPreferences("ads", Context.MODE_PRIVATE).edit().putString("AdsStaus", status).commit();
    }

    private void grantStorage() {
        // Without these grants a save only asks for permission, as the last test shows.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static File downloads(String name) {
        return new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, name);
    }

    /** The address the app's file provider gives a file saved under Downloads. */
    private static Uri provided(String name) {
        // Compared by equality with what the app shares, so the authority and path segment must
        // match exactly.
        return Uri.parse("content://com.jaltenor.indiaarmy.provider/downloads/" + name);
    }

    /** Opens the status list and waits until the grid shows the backend's first page. */
    private StatusListActivity openList() throws InterruptedException {
        StatusListActivity list = Robolectric.buildActivity(StatusListActivity.class).setup().get();
        // Position 0 being bound means the first page arrived and was laid out.
        assertTrue("grid filled", TestSupport.idleUntil(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null, 15000));
        return list;
    }

    private static StatusViewHolder card(StatusListActivity list, int position) {
        // Only for picture rows: with ads status "0", position 0 is an ad row and this cast fails.
        return (StatusViewHolder) list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Waits for the picture browser over the grid. */
    private static StatusPictureFragment awaitBrowser(StatusListActivity list) throws InterruptedException {
        assertTrue(TestSupport.idleUntil(() -> list.getSupportFragmentManager().findFragmentById(R.id.status_container) != null, 5000));
        return (StatusPictureFragment) list.getSupportFragmentManager().findFragmentById(R.id.status_container);
    }

    /** Waits for the next activity the given one starts and checks it is a chooser with that title. */
    private static Intent awaitChooser(Activity activity, String title) throws InterruptedException {
        // peek leaves the start in place, so the next line takes the same intent.
        assertTrue(title, TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 15000));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        assertEquals(title, started.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the SEND intent that carries the picture.
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    // A: the list loads from the backend (AdMob status: ad rows between the cards); a card's save,
    // share and WhatsApp buttons save and share its picture.
    @Test
    public void statusListCardsSaveAndShare() throws Exception {
        adsStatus("0");
        grantStorage();
        StatusListActivity list = openList();
        // statusList is static and holds the first page's six pictures.
        assertEquals(6, StatusListActivity.statusList.size());
        assertEquals("s1.jpg", StatusListActivity.statusList.get(0).name);
        assertTrue(list.recyclerView.getAdapter() instanceof StatusAdapter2);
        assertTrue(list.recyclerView.findViewHolderForAdapterPosition(0) instanceof StatusAdapter2.AdViewHolder);

        // Adapter position p > 0 shows picture p - 1.
        card(list, 2).download.performClick();
        // Saved as index then name: card 2 is picture 1, "s2.jpg", so the file is "1s2.jpg".
        assertTrue(TestSupport.idleUntil(() -> downloads("1s2.jpg").length() > 0, 15000));
        assertTrue(TestSupport.idleUntil(() -> "Download Successfully".equals(ShadowToast.getTextOfLatestToast()), 5000));

        card(list, 1).share.performClick();
        Intent send = awaitChooser(list, "Share Status");
        // Card 1 is picture 0, shared as "0s1.jpg".
        assertEquals(provided("0s1.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        card(list, 3).wshare.performClick();
        send = awaitChooser(list, "Share to");
        assertEquals("com.whatsapp", send.getPackage());
        // Card 3 is picture 2, shared as "2s3.jpg". The next line shows the share saved it too.
        assertEquals(provided("2s3.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(downloads("2s3.jpg").length() > 0);
    }

    // A2: scrolled to its end, the grid adds the next page in place.
    @Test
    public void scrollingTheGridToItsEndShowsTheNextPage() throws Exception {
        StatusListActivity list = openList();
        RecyclerView.Adapter<?> grid = list.recyclerView.getAdapter();
        // Position 5 is the last of the first six. Reaching it loads two more, for eight.
        list.recyclerView.scrollToPosition(5);
        assertTrue(TestSupport.idleUntil(() -> StatusListActivity.statusList.size() == 8, 15000));
        // The same adapter, so the page is appended, not swapped in.
        assertSame(grid, list.recyclerView.getAdapter());
        // The grid keeps its scroll place instead of jumping to the top.
        assertTrue(((GridLayoutManager) list.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        list.recyclerView.scrollToPosition(7);
        assertTrue(TestSupport.idleUntil(() -> card(list, 7) != null && card(list, 7).image.getDrawable() != null, 15000));
        assertEquals("s8.jpg", StatusListActivity.statusList.get(7).name);
    }

    // B: a tapped card opens the browser at its picture; pager, indicator strip and buttons work together.
    @Test
    public void pictureBrowserFollowsPagerAndIndicators() throws Exception {
        grantStorage();
        StatusListActivity list = openList();
        // Without ads status "0" there are no ad rows, so card 2 is picture 2.
        card(list, 2).cardView.performClick();
        StatusPictureFragment browser = awaitBrowser(list);
        RecyclerView strip = browser.indicatorList;
        assertTrue(TestSupport.idleUntil(() -> strip.findViewHolderForAdapterPosition(2) != null, 5000));
        assertEquals(2, browser.pager.getCurrentItem());
        assertTrue(strip.findViewHolderForAdapterPosition(2).itemView.isSelected());

        browser.pager.setCurrentItem(3);
        // 100 ms of looper time lets the page-change callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(StatusListActivity.statusList.get(3).selected);
        // Only one picture is marked at a time.
        assertFalse(StatusListActivity.statusList.get(2).selected);
        assertTrue(strip.findViewHolderForAdapterPosition(3).itemView.isSelected());
        assertFalse(strip.findViewHolderForAdapterPosition(2).itemView.isSelected());

        strip.findViewHolderForAdapterPosition(5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(5, browser.pager.getCurrentItem());
        assertTrue(StatusListActivity.statusList.get(5).selected);

        View picture = null;
        for (int i = 0; i < browser.pager.getChildCount(); i++) {
            View image = browser.pager.getChildAt(i).findViewById(R.id.image);
            // The pager keeps only pages near the current one as children, so page 5 is found by
            // its transition name.
            if ("5picture".equals(image.getTransitionName())) {
                picture = image;
            }
        }
        // Each tap on the picture toggles the strip.
        picture.performClick();
        assertEquals(View.GONE, strip.getVisibility());
        picture.performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());

        // The tasks save the shown picture under its own index's prefix.
        browser.getView().findViewById(R.id.button_download).performClick();
        assertTrue(TestSupport.idleUntil(() -> downloads("5s6.jpg").length() > 0, 15000));
        // the shares save it again once the saved file is gone
        downloads("5s6.jpg").delete();
        browser.getView().findViewById(R.id.flot_share).performClick();
        assertEquals(provided("5s6.jpg"), awaitChooser(list, "Share Status").getParcelableExtra(Intent.EXTRA_STREAM));
        downloads("5s6.jpg").delete();
        browser.getView().findViewById(R.id.share_whatsapp).performClick();
        Intent send = awaitChooser(list, "Share to");
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(provided("5s6.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A second opening marks its start picture alone.
        list.getSupportFragmentManager().popBackStackImmediate();
        card(list, 1).cardView.performClick();
        awaitBrowser(list);
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < StatusListActivity.statusList.size(); i++) {
            if (StatusListActivity.statusList.get(i).selected) {
                marked.add(i);
            }
        }
        // The mark left on picture 5 by the first opening is cleared.
        assertEquals(List.of(1), marked);
    }

    // The screen recreated (turned) with the browser open comes back at its grid.
    @Test
    public void recreatedWithTheBrowserOpenShowsTheGrid() throws Exception {
        org.robolectric.android.controller.ActivityController<StatusListActivity> screen =
                Robolectric.buildActivity(StatusListActivity.class).setup();
        assertTrue(TestSupport.idleUntil(() -> card(screen.get(), 2) != null, 15000));
        card(screen.get(), 2).cardView.performClick();
        awaitBrowser(screen.get());
        android.os.Bundle state = new android.os.Bundle();
        // State is saved before destroy and handed to the new screen, as on a turn.
        screen.pause().saveInstanceState(state).stop().destroy();
        StatusListActivity again = Robolectric.buildActivity(StatusListActivity.class).setup(state).get();
        assertTrue(TestSupport.idleUntil(() -> card(again, 2) != null, 15000));
        // The browser is not restored, so the grid shows alone.
        assertNull(again.getSupportFragmentManager().findFragmentById(R.id.status_container));
    }

    // A picture the server lacks, or a Download folder that cannot take the file: each save and
    // share of the grid and the browser says "Error!", shares nothing and leaves no file.
    @Test
    public void failedFetchOrWriteSaysErrorAndSharesNothing() throws Exception {
        grantStorage();
        StatusListActivity list = openList();
        // Renames the picture in the shared static list, so the server has no such file.
        StatusListActivity.statusList.get(0).name = "missing.jpg";
        assertErrors(list, card(list, 0).download, card(list, 0).share, card(list, 0).wshare);
        card(list, 0).cardView.performClick();
        StatusPictureFragment browser = awaitBrowser(list);
        View page = browser.getView();
        assertErrors(list, page.findViewById(R.id.button_download), page.findViewById(R.id.flot_share), page.findViewById(R.id.share_whatsapp));
        // A failed fetch leaves no partial file behind.
        assertFalse(downloads("0missing.jpg").exists());

        // Puts a plain file where the Downloads folder belongs, so no save can make the folder.
        // createNewFile is true only if no earlier save made it.
        assertTrue(downloads("").createNewFile());
        // Picture 1 has a served name, so here the failure comes from the folder.
        browser.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertErrors(list, page.findViewById(R.id.button_download), page.findViewById(R.id.flot_share), page.findViewById(R.id.share_whatsapp),
                card(list, 1).download, card(list, 1).share, card(list, 1).wshare);
    }

    private static void assertErrors(Activity activity, View... buttons) throws InterruptedException {
        for (View button : buttons) {
            // Reset so the previous button's "Error!" cannot satisfy this wait.
            ShadowToast.reset();
            button.performClick();
            assertTrue(TestSupport.idleUntil(() -> "Error!".equals(ShadowToast.getTextOfLatestToast()), 15000));
            // Assumes each tap showed a progress dialog, and it must be closed after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Checked once for all buttons: none of them started a chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // C: the full view shows the picture and the AdMob banner, saves the picture under
    // India Army/Status, shares it through the file provider, and closes.
    @Test
    public void fullViewSavesSharesAndCloses() throws Exception {
        adsStatus("0");
        grantStorage();
        openList();
        // Position 1 is picture "s2.jpg", saved as "1s2.jpg" under India Army/Status.
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class,
                new Intent(app, FullViewActivity.class).putExtra("position", 1)).setup().get();
        assertTrue(TestSupport.idleUntil(() -> full.cardImageView.getDrawable() != null, 15000));
        assertTrue(((ViewGroup) full.findViewById(R.id.adview)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        full.findViewById(R.id.full_view_download).performClick();
        File saved = new File(Environment.getExternalStorageDirectory() + "/India Army/Status", "1s2.jpg");
        // the save runs off the main thread
        assertTrue(TestSupport.idleUntil(() -> "Download Successfully".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(saved.length() > 0);
        assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());

        // Deleted so the share must save again. The assert confirms the file was there.
        assertTrue(saved.delete());
        full.findViewById(R.id.full_view_share).performClick();
        Intent send = awaitChooser(full, "Share Status");
        // The provider gives the India Army folder the path segment "india_army".
        assertEquals(Uri.parse("content://com.jaltenor.indiaarmy.provider/india_army/Status/1s2.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        full.findViewById(R.id.full_view_back).performClick();
        assertTrue(full.isFinishing());
    }

    // D: the pager screen pages through the status list from "pos".
    @Test
    public void secondActivityStartsAtPos() throws Exception {
        openList();
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class,
                new Intent(app, SecondActivity.class).putExtra("pos", 4)).setup().get();
        // All six pictures of the first page become pages.
        assertEquals(6, second.viewPager.getAdapter().getCount());
        assertEquals(4, second.viewPager.getCurrentItem());
    }

    @Test
    public void fullViewRefusesNameOutsideItsFolder() throws Exception {
        grantStorage();
        openList();
        // The address still names a served picture; the file name climbs out of India Army/Status.
        StatusListActivity.statusList.get(0).name = "s1.jpg?/../../../x.jpg";
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class,
                new Intent(app, FullViewActivity.class).putExtra("position", 0)).setup().get();
        // Called directly on the main thread; null means the save was refused.
        assertNull(full.saveStatus(0));
        // With the index prefix the name is "0s1.jpg?/../../../x.jpg". The three ".." steps undo
        // "0s1.jpg?", Status and India Army, which would put x.jpg at the storage root.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "x.jpg").exists());
    }

    // A picture the server does not serve: download and share say "Error!", save and share nothing.
    @Test
    public void fullViewReportsAPictureItCannotFetch() throws Exception {
        grantStorage();
        openList();
        StatusListActivity.statusList.get(0).name = "missing.jpg";
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class,
                new Intent(app, FullViewActivity.class).putExtra("position", 0)).setup().get();
        full.findViewById(R.id.full_view_download).performClick();
        // Waiting on the count rather than the text lets each tap's toast be seen on its own.
        assertTrue(TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 1, 15000));
        full.findViewById(R.id.full_view_share).performClick();
        assertTrue(TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2, 15000));
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast("Download Successfully"));
        assertNull(shadowOf(full).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory() + "/India Army/Status", "0missing.jpg").exists());
    }

    /**
     * Lets the three openStream methods go through the same checks.
     */
    private interface Opener {
        InputStream open(String url) throws IOException;
    }

    @Test
    public void openStreamRejectsNonHttpAndGivesNullOnNon200() throws Exception {
        StatusListActivity list = openList();
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class).setup().get();
        StatusAdapter adapter = new StatusAdapter(list, StatusListActivity.statusList, list);
        // Built but not attached, since openStream needs no view.
        StatusPictureFragment browser = new StatusPictureFragment(StatusListActivity.statusList, 0, list);
        Opener[] openers = {full::openStream, adapter::openStream, browser::openStream};
        for (Opener opener : openers) {
            try {
                // A file: address must throw with exactly this message.
                opener.open("file:///etc/hosts");
                throw new AssertionError("file: accepted");
            } catch (IOException e) {
                assertEquals("Not an HTTP connection", e.getMessage());
            }
            // A missing picture gives null, not an exception.
            assertNull(opener.open(StatusListActivity.BASE_URL + "missing.jpg"));
            InputStream served = opener.open(StatusListActivity.BASE_URL + "s1.jpg");
            assertNotNull(served);
            // Closed to release the connection before the next opener.
            served.close();
        }
    }

    // Each place that saves a picture finds its own saved file on a second tap; another card still saves.
    @Test
    public void savedPictureGivesNoticeAndNoSecondDownload() throws Exception {
        grantStorage();
        StatusListActivity list = openList();
        card(list, 1).download.performClick();
        assertTrue(TestSupport.idleUntil(() -> downloads("1s2.jpg").length() > 0, 15000));
        // A second tap on the same card shows the notice instead of downloading.
        card(list, 1).download.performClick();
        assertAlreadyDownloaded();
        card(list, 1).share.performClick();
        assertAlreadyDownloaded();
        card(list, 1).wshare.performClick();
        assertAlreadyDownloaded();
        // Another card's picture is not yet saved, so it downloads.
        card(list, 2).download.performClick();
        assertTrue(TestSupport.idleUntil(() -> downloads("2s3.jpg").length() > 0, 15000));

        card(list, 3).cardView.performClick();
        StatusPictureFragment browser = awaitBrowser(list);
        // Page 4 is "s5.jpg", saved as "4s5.jpg".
        browser.pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        browser.getView().findViewById(R.id.button_download).performClick();
        assertTrue(TestSupport.idleUntil(() -> downloads("4s5.jpg").length() > 0, 15000));
        browser.getView().findViewById(R.id.button_download).performClick();
        assertAlreadyDownloaded();

        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class,
                new Intent(app, FullViewActivity.class).putExtra("position", 2)).setup().get();
        full.findViewById(R.id.full_view_download).performClick();
        // The full view checks its own folder, so the grid's Downloads copy of "2s3.jpg" does not
        // count as saved.
        assertTrue(TestSupport.idleUntil(() -> new File(Environment.getExternalStorageDirectory() + "/India Army/Status", "2s3.jpg").length() > 0, 15000));
        full.findViewById(R.id.full_view_download).performClick();
        assertAlreadyDownloaded();
        full.findViewById(R.id.full_view_share).performClick();
        assertAlreadyDownloaded();
    }

    /** The latest dialog is the notice, not a download's progress. */
    private static void assertAlreadyDownloaded() {
        // The notice is an alert whose text sits in the platform message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("This file has already been downloaded", message.getText().toString());
        // Dismissed so the next tap's dialog becomes the latest.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void withoutStoragePermissionItIsRequestedAndNothingSaved() throws Exception {
        StatusListActivity list = openList();
        card(list, 0).download.performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        // The request code the grid uses for storage.
        assertEquals(297, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The result is ignored. This only gives a save 500 ms of wall time to appear if one had
        // started.
        TestSupport.idleUntil(() -> false, 500);
        assertFalse(downloads("0s1.jpg").exists());
    }
}
