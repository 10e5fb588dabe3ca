package com.jaltenor.indiaarmy;

import android.app.DownloadManager;
import android.os.Build;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * Robolectric's download request refuses every folder but the standard ones from SDK 29 on, for
 * every app; the platform keeps the old rule for apps that target 28 and below, as this one does:
 * the public folder is made under the external storage folder and used. Registered for all tests
 * in robolectric.properties.
 */
@Implements(DownloadManager.Request.class)
public class LegacyStorageRequestShadow extends ShadowDownloadManager.ShadowRequest {

    @Override
    @Implementation
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
        // Apps targeting Q or above keep Robolectric's own check.
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            return super.setDestinationInExternalPublicDir(dirType, subPath);
        }
        File folder = new File(Environment.getExternalStorageDirectory(), dirType);
        // An existing folder is fine. A plain file at that path fails both checks and throws.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + folder.getAbsolutePath());
        }
        setDestinationFromBase(folder, subPath);
        return null;
    }
}
