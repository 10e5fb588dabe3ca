package com.jaltenor.indiaarmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.status.AdPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Read once per test instance and written back after each test. store.page must be set, since
     * both the restore and the rewrite below use its value.
     */
    private final String storePage = System.getProperty("store.page");

    @Before
    public void backend() {
        TestSupport.backend();
    }

    @After
    public void restoreStorePage() {
        System.setProperty("store.page", storePage);
    }

    private MainActivity open(String adsStatus) {
        // commit, not apply, so the status is stored before setup() lets the screen read it.
        new AdPrefs(application).sharedPreferences.edit().putString("AdsStaus", adsStatus).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void stripFillsAndScrollsAndButtonsOpenTheirScreens() throws Exception {
        // Status "2" shows no banner, as the last check of this test confirms.
        MainActivity main = open("2");

        // The backend lists three apps.
        assertTrue(TestSupport.idleUntil(() -> main.recyclerView.getAdapter() != null
                && main.recyclerView.getAdapter().getItemCount() == 3, 10000));
        assertEquals("Example App One", main.apps.get(0).title);
        assertTrue(main.apps.get(0).imageUrl.endsWith("/files/icons/icon1.png"));
        // The choreographer is paused, so the strip moves only as the looper clock is idled
        // forward.
        assertTrue(TestSupport.idleUntil(() -> main.scrollPosition > 0, 5000));
        // the store page's version matches the installed one: no update dialog
        assertNull(main.updateDialog);

        main.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Read from the application's shadow, which records starts from any of its contexts.
        Intent link = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app1", link.getDataString());

        // The click handlers are called with a null view, so they must not use it.
        main.onClick_Status(null);
        assertEquals(StatusListActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        main.onClick_moreapp(null);
        assertEquals(ShowMoreAppActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        main.onClick_video(null);
        assertEquals(VideoListActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.GadView)).getChildCount());
    }

    @Test
    public void bannerFollowsTheAdsStatusAndStorageIsAsked() {
        MainActivity admob = open("0");
        ViewGroup container = admob.findViewById(R.id.GadView);
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // Without the permission granted, opening the screen asks for storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(admob).getLastRequestedPermission().requestedPermissions[0]);

        // Granted before the second screen opens, so that screen has nothing to ask.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity facebook = open("1");
        container = facebook.findViewById(R.id.GadView);
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        // A new activity's shadow starts with no request, so null means this screen asked nothing.
        assertNull(shadowOf(facebook).getLastRequestedPermission());
    }

    @Test
    public void closingTheScreenEndsTheStripScrolling() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestSupport.idleUntil(() -> screen.get().scrollPosition > 0, 10000));
        // While the screen lives, the scroll step sits queued on its handler.
        assertTrue(screen.get().handler.hasCallbacks(screen.get().scrollRunnable));
        screen.pause().stop().destroy();
        // Destroying the screen must remove the queued step.
        assertFalse(screen.get().handler.hasCallbacks(screen.get().scrollRunnable));
        // the app-by-app step stops too
        int position = screen.get().scrollPosition;
        // 4.5 s of looper time with no change shows that no other timer still moves the position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(position, screen.get().scrollPosition);
    }

    @Test
    public void updateDialogOnlyWhenTheStoreVersionDiffers() throws Exception {
        // the store page of a package whose published version is 2.0
        System.setProperty("store.page", storePage.replace("?id=", "?id=com.example.app1&of="));
        MainActivity newer = open("2");
        assertTrue(TestSupport.idleUntil(() -> newer.updateDialog != null, 10000));
        AlertDialog dialog = (AlertDialog) newer.updateDialog;
        assertTrue(dialog.isShowing());
        // Not cancelable: back cannot dismiss it, only its buttons can.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.idleUntil(() -> !dialog.isShowing(), 2000));
        // Activity checks are off here, so the market: intent is recorded even though nothing
        // resolves it.
        assertEquals("market://details?id=com.jaltenor.indiaarmy", shadowOf(newer).getNextStartedActivity().getDataString());

        // with no store app installed, Update opens the store's web page
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jaltenor.indiaarmy"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        // Only the web address resolves; the market: address still does not.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(web, browser);
        MainActivity again = open("2");
        // With checks on, an unresolved start throws. The app's market: attempt therefore fails
        // and it falls back to the web page.
        shadowOf(application).checkActivities(true);
        assertTrue(TestSupport.idleUntil(() -> again.updateDialog != null, 10000));
        ((AlertDialog) again.updateDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.idleUntil(() -> !again.updateDialog.isShowing(), 2000));
        assertEquals(web.getDataString(), shadowOf(again).getNextStartedActivity().getDataString());
    }
}
