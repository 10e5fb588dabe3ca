/*
 * Share button handler for one status card: when the image is not saved yet it starts the
 * adapter's ShareTask, which downloads it and offers it to WhatsApp. When the file already exists
 * it only shows a dialog and shares nothing.
 */
package app.status;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.util.Utils;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {
    public final StatusAdapter owner;
    public final int position;

    public ShareClickListener(StatusAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The save tasks write this card's position plus its item's name.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + position + owner.statuses.get(position).name);
        if (!file.exists()) {
            // The toast shows before the checks, so it also appears when permission is missing or
            // the network is down and no download starts.
            Toast.makeText(owner.activity, "Please Wait Untile Download !!", Toast.LENGTH_SHORT).show();
            if (ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (Utils.isNetworkAvailable(owner.activity)) {
                    try {
                        // The position travels as a string and ShareTask parses it back to index
                        // the status list.
                        owner.new ShareTask().execute(String.valueOf(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Same request code as the save button; nothing here retries, so sharing needs
                    // a second tap after permission is granted.
                    ActivityCompat.requestPermissions(owner.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 297);
                }
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
            builder.setMessage("This file has already been downloaded");
            builder.create().show();
        }
    }
}
