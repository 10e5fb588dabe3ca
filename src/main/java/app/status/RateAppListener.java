package app.status;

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
        // The market scheme needs a store app to handle it; if none is installed, startActivity
        // throws before the dialog is dismissed.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        dialog.dismiss();
    }
}
