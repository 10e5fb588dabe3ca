package com.jaltenor.indiaarmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.status.AppListResponseListener;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Saved per instance and restored after each test, since one test points it at port 1.
     */
    private final String storeHost = System.getProperty("store.host");

    @Before
    public void backend() {
        TestSupport.backend();
    }

    @After
    public void restoreStoreHost() {
        System.setProperty("store.host", storeHost);
    }

    @Test
    public void listsTheAppsAndOpensALinkAndGoesBack() throws Exception {
        ShowMoreAppActivity screen = Robolectric.buildActivity(ShowMoreAppActivity.class).setup().get();
        // The wait dialog shows during setup, before any reply arrives.
        assertEquals("Please Wait", shadowOf(screen.progressDialog).getMessage().toString());
        // It must be the first dialog shown, so nothing may open a dialog before it.
        assertSame(screen.progressDialog, ShadowDialog.getShownDialogs().get(0));

        // The adapter is set only once the reply is handled.
        assertTrue(TestSupport.idleUntil(() -> screen.listView.getAdapter() != null, 10000));
        assertFalse(screen.progressDialog.isShowing());
        assertEquals(3, screen.listView.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row. Position 1 is the second app.
        View row = screen.listView.getAdapter().getView(1, null, screen.listView);
        assertEquals("Example App Two", ((TextView) row.findViewById(R.id.tvusermono)).getText().toString());
        // activeTag is static, so its value outlives the screen and carries into later tests.
        assertTrue(ShowMoreAppActivity.activeTag.endsWith("/files/icons/"));

        row.findViewById(R.id.lout_app).performClick();
        Intent link = shadowOf(application).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app2", link.getDataString());

        // The action bar shows the up arrow, and pressing it closes the screen.
        Toolbar bar = screen.findViewById(androidx.appcompat.R.id.action_bar);
        ArrayList<View> up = new ArrayList<>();
        // Found by content description. The text "Navigate up" assumes the default English
        // resources.
        bar.findViewsWithText(up, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(up.get(0).isShown());
        up.get(0).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void errorClosesTheDialogAndSaysSo() throws Exception {
        // The request to port 1 on this machine is expected to fail, so the error path runs.
        System.setProperty("store.host", "http://127.0.0.1:1");
        ShowMoreAppActivity screen = Robolectric.buildActivity(ShowMoreAppActivity.class).setup().get();

        // 15 s leaves room for the failed connection to be reported.
        assertTrue(TestSupport.idleUntil(() -> !screen.progressDialog.isShowing(), 15000));
        assertEquals("Could not load the list", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badEntryIsSkipped() {
        // Not set up: onCreate never runs, so no request is sent and the views are supplied by
        // hand.
        ShowMoreAppActivity screen = Robolectric.buildActivity(ShowMoreAppActivity.class).get();
        screen.listView = new android.widget.ListView(screen);
        screen.progressDialog = new android.app.ProgressDialog(screen);
        new AppListResponseListener(screen).onResponse("{\"APP_IMAGE\":\"http://h/\",\"data\":["
                + "{\"application_name\":\"A\",\"application_link\":\"http://a?id=a\",\"icon\":\"a.png\"},"
                + "{\"application_name\":\"B\"},"
                + "{\"application_name\":\"C\",\"application_link\":\"http://c?id=c\",\"icon\":\"c.png\"}]}");

        // The entry without link or icon is dropped, not kept blank.
        assertEquals(2, screen.listView.getAdapter().getCount());
        // Names and icons stay aligned: C moves up to index 1 in both lists.
        assertEquals("C", screen.appNames.get(1));
        assertEquals("c.png", screen.appIcons.get(1));
    }
}
