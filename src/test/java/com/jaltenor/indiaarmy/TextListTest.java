package com.jaltenor.indiaarmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import com.jaltenor.indiaarmy.ImageView.ImageDisplay;

@RunWith(RobolectricTestRunner.class)
public class TextListTest {

    @Test
    public void listsTheTextsAndHidesTheLoader() throws Exception {
        TestSupport.backend();
        ImageDisplay screen = Robolectric.buildActivity(ImageDisplay.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> screen.progressBar.getVisibility() == View.GONE, 10000));
        // The backend's text list has six entries, and the adapter shows all of them.
        assertEquals(6, screen.items.size());
        assertEquals(6, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void errorHidesTheLoaderAndSaysSo() throws Exception {
        BackendStub backend = TestSupport.backend();
        // Stopped so the screen's request fails.
        backend.stop();
        try {
            ImageDisplay screen = Robolectric.buildActivity(ImageDisplay.class).setup().get();
            // 15 s leaves room for the failed request to come back.
            assertTrue(TestSupport.idleUntil(() -> screen.progressBar.getVisibility() == View.GONE, 15000));
            assertEquals("Could not load the list", ShadowToast.getTextOfLatestToast());
            // On failure the list stays empty.
            assertEquals(0, screen.items.size());
        } finally {
            // Started again even when an assertion fails, so later tests find the backend up.
            TestSupport.backend();
        }
    }
}
