package com.jaltenor.indiaarmy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import backend.BackendStub;
import com.squareup.picasso.PicassoProvider;

/**
 * The app's start under Robolectric (README): starts the backend stand-in, launches the manifest's
 * launcher activity, follows the screens it opens until the main screen shows, and saves a PNG of
 * each screen to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStub.start();
        // Robolectric does not start the manifest's providers: Picasso's learns its context here.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The main screen's strip scrolls without end; frames that moved the clock on by themselves
        // would never let the looper go idle.
        ShadowPausedChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        // This is the launcher intent from the manifest. If none resolves, the loop never runs and
        // no screen is saved.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        int screen = 1;
        while (intent != null) {
            // asSubclass throws if the named component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Cleared so the wait below ends only when this screen starts the next one.
            intent = null;
            // Lets the screen's requests, images and hand-overs run for a few seconds.
            for (int i = 0; i < 100 && intent == null; i++) {
                // Up to 100 rounds of 50 ms looper time, 5 s in all. Each round has 20 ms of real
                // sleep so network threads can post back.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                // The main screen is the last one followed. What it starts is not picked up, so
                // the chain ends there.
                if (!(activity instanceof MainActivity)) {
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
            // Files are numbered in launch order, e.g. "2-MainActivity" when the main screen is
            // the second shown.
            save(activity, screen++ + "-" + type.getSimpleName());
        }
    }

    private static void save(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so setup() must have laid the window out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // The mkdirs result is ignored: an existing folder is fine, and a real failure shows up
        // when the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
