package app.status;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.util.Utils;

import java.io.File;

/**
 * Download tap handler for one status row; it checks the Downloads folder for the file that this
 * row's save writes.
 */
public class DownloadClickListener2 implements View.OnClickListener
{
    public final int position;
    public final StatusAdapter owner;

    public void onClick(View v) {

        // The file name is this row's position followed by its item's name, as the save task
        // writes it.
        File file = new File(Environment.getExternalStorageDirectory().toString()+"/"+Environment.DIRECTORY_DOWNLOADS+"/"+position+owner.statuses.get(position).name );

        if(!file.exists())
        {   Log.e("Directory", "NO");
            // This wait notice shows before the permission check, so it also appears when
            // permission is then requested and nothing downloads.
            Toast.makeText(owner.activity,"Please Wait Untile Download !!",Toast.LENGTH_SHORT).show();
            if (ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                if(Utils.isNetworkAvailable(owner.activity))
                {
                    try {
                        // A null name skips the download with no message.
                        if (owner.currentStatus.name!=null) {
                            StatusAdapter.SaveAndShareTask downloader = owner.new SaveAndShareTask();
                            downloader.execute( String.valueOf( position));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {

                if (Build.VERSION.SDK_INT >= 23) {
                    // Request code 297 matches the value used by the video adapter, so one result
                    // handler can serve both.
                    ActivityCompat.requestPermissions(owner.activity, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 297);
                }
            }

        }else
        {
            Log.e("Directory", "already");
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
            builder.setMessage("This file has already been downloaded");

            AlertDialog alert = builder.create();
            alert.show();
        }


    }


    public DownloadClickListener2(StatusAdapter owner, int position) {
        this.owner =owner;
        this.position = position;
    }
}
