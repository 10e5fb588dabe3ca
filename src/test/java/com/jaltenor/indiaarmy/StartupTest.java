package com.jaltenor.indiaarmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.status.SplashAdsResponseListener;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void backend() {
        TestSupport.backend();
    }

    @Test
    public void splashStoresTheAdSettingsAndOpensTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The splash finishes itself once it has started the main screen.
        assertTrue(TestSupport.idleUntil(splash::isFinishing, 10000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = splash.adPrefs.sharedPreferences;
        // These values come from the backend's ads reply.
        assertEquals("2", prefs.getString("AdsStaus", null));
        assertEquals("test-banner", prefs.getString("bannerid", null));
        assertEquals("test-more-apps", prefs.getString("moreappid", null));
    }

    @Test
    public void responseRules() {
        // Not created, so adPrefs is set by hand and no request is sent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        splash.adPrefs = new app.status.AdPrefs(splash);
        // Replies are fed straight to the listener, with no network.
        SplashAdsResponseListener listener = new SplashAdsResponseListener(splash);

        // a status other than "1" leaves the splash in place
        listener.onResponse("{\"status\":\"0\",\"ads\":{}}");
        // Each getNextStartedActivity call takes one recorded start, so later checks see only
        // starts made after it.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // a missing field stops the parse there: the keys before it are kept, the main screen opens
        listener.onResponse("\u00ef\u00bb\u00bf{\"status\":\"1\",\"ads\":{\"banner\":\"b1\",\"interstrial\":\"i1\"}}");
        assertEquals("b1", splash.adPrefs.getBannerId());
        assertEquals("i1", splash.adPrefs.sharedPreferences.getString("intertialid", null));
        // A key the reply lacks reads as an empty string.
        assertEquals("", splash.adPrefs.getFbBannerId());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // so does a reply that is not JSON at all
        listener.onResponse("<html>Bad Gateway</html>");
        // A reply that fails to parse still opens the main screen rather than holding the splash.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // the byte-order mark read as Latin-1 in front of the reply is stripped
        listener.onResponse("\u00ef\u00bb\u00bf{\"status\":\"1\",\"ads\":{\"banner\":\"b\",\"interstrial\":\"i\","
                + "\"fb_banner\":\"fb\",\"fb_interstrial\":\"fi\",\"g_app_id\":\"g\",\"ads_status\":\"1\","
                + "\"native\":\"n\",\"gl_native_key\":\"gn\",\"more_app_id\":\"m\"}}");
        // With every field present, the parse reaches ads_status and stores it.
        assertEquals("1", splash.adPrefs.getAdsStatus());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
