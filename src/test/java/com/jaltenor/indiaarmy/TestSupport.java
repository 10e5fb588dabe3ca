package com.jaltenor.indiaarmy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;

import backend.BackendStub;
import com.squareup.picasso.PicassoProvider;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the backend stand-in (and Picasso's provider, which Robolectric does not start from the
 * manifest), clears FileProvider's roots, holds animation frames to the looper's clock, and runs the main looper while the app's real threads work.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Called before each test. It returns the backend so a test can stop it.
     */
    public static BackendStub backend() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The main screen's strip scrolls without end; frames that moved the clock on by themselves
        // would never let the looper go idle.
        ShadowPausedChoreographer.setPaused(true);
        // FileProvider keeps the roots it first read; each test has new storage.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        try {
            return BackendStub.start();
        } catch (java.io.IOException e) {
            // Wrapped unchecked so @Before methods need not declare IOException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper in small steps until the condition holds or the time is up.
     */
    public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is wall-clock time. A 10000 ms budget allows up to about 1000 rounds of 10
        // ms sleep, i.e. up to 50 s of looper time.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition met in the last round still counts.
        return condition.getAsBoolean();
    }
}
