package common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network check that gates downloads, shares and list loads.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network rather than throwing.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as unavailable.
        return network != null && network.isConnected();
    }
}
