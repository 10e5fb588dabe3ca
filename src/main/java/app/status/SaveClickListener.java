/*
 * Download button handler for one status card, bound with the card's position. It checks for an
 * already saved copy in the Downloads folder, then either warns that the file exists, starts the
 * adapter's SaveTask, or asks for storage permission.
 */
package app.status;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.util.Utils;

import java.io.File;

public class SaveClickListener implements View.OnClickListener {
    public final StatusAdapter owner;
    public final int position;

    public SaveClickListener(StatusAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The file that SaveTask writes for this card: its position, then its item's name.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + position + owner.statuses.get(position).name);
        // Example: position 2 with name "a.jpg" checks <external storage>/Download/2a.jpg.
        if (!file.exists()) {
            // The download only starts if the permission is held and a network is up; otherwise
            // the user is prompted and nothing else happens.
            if (ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (Utils.isNetworkAvailable(owner.activity)) {
                    try {
                        // SaveTask takes the position as a string and parses it back; owner.new is
                        // needed because it is an inner class of the adapter.
                        owner.new SaveTask().execute(String.valueOf(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Before Android 6 storage permission is granted at install, so there is no
                // runtime request to make.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The result reaches the activity under request code 297; this listener does
                    // not retry, so the user taps again once it is granted.
                    ActivityCompat.requestPermissions(owner.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 297);
                }
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
            builder.setMessage("This file has already been downloaded");
            builder.create().show();
        }
    }
}
