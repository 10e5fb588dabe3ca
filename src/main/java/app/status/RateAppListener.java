/*
 * Dialog button handler that opens the store listing for this app's own package so the user can
 * rate it, then closes the dialog.
 */
package app.status;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jaltenor.indiaarmy.MainActivity;

public class RateAppListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateAppListener(final MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The market scheme needs a store app to handle it; without one the store's web page opens.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
        // The dialog is dismissed after either intent starts; if the web fallback also finds no
        // handler, its exception leaves the method before this line.
        dialog.dismiss();
    }
}
