/*
 * Shows one item of StatusListActivity.statusList full screen and lets the user save or share it.
 * The index comes from the "position" extra, so the list must be filled and the index valid before
 * this screen starts. The download and share handlers build the same target path, then check
 * permission and network, and run saveStatus on a worker thread. saveStatus fetches the image
 * through openStream, re-encodes it as JPEG and writes it only if isInsideFolder accepts the path.
 * Toasts from worker threads go through showToast.
 */
package com.jaltenor.indiaarmy;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.google.android.gms.ads.AdRequest;
import common.util.Utils;
import app.status.AdPrefs;
import com.squareup.picasso.Picasso;
import app.status.StatusItem;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FullViewActivity extends AppCompatActivity {

    /**
     * Index into StatusListActivity.statusList, also used as the saved file's name prefix: index 3
     * with name "flag.png" gives "3flag.png".
     */
    public int position = 0;
    public ImageView cardImageView;
    public com.google.android.gms.ads.AdView adMobView;
    public AdPrefs adConfig;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);


        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; an index outside the list makes the get in
        // onCreate throw.
        position = intent.getIntExtra("position", 0);


        adConfig = new AdPrefs(this);
        // "0" picks the com.google.android.gms banner, "1" the com.facebook.ads banner, and any
        // other value adds no banner.
        String network = adConfig.getAdsStatus().toString();

        if (network.equals("0")) {
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.adview);
            adMobView = new com.google.android.gms.ads.AdView(this);
            // SMART_BANNER lets the ad SDK size the banner to the screen width.
            adMobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adMobView.setAdUnitId(adConfig.getBannerId());
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobView.loadAd(adRequest);
            adContainer.addView(adMobView);
        } else if (network.equals("1")) {
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.adview);
            adView = new AdView(FullViewActivity.this, adConfig.getFbBannerId(), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.loadAd();

        }


        cardImageView = findViewById(R.id.cardimageview);
        StatusItem wallpaperItem = StatusListActivity.statusList.get(position);
        String imageurl = StatusListActivity.BASE_URL + wallpaperItem.name;
        // With no callback, a failed load leaves the image view empty and shows no message.
        Picasso.get().load(imageurl).into(cardImageView, null);

    }


    public void onclick_download(View view) {

        // This existence check uses the name that saveStatus writes: the position, then the name.
        String fpath = Environment.getExternalStorageDirectory().toString() + "/India Army/Status/" + position + StatusListActivity.statusList.get(position).name;
        File file = new File(fpath);

        if (!(file.exists())) {
            // Copies the index into a local so the worker saves the item shown when the button was
            // tapped.
            int status = position;

            if (ContextCompat.checkSelfPermission(FullViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // When offline, nothing is started and no message is shown.
                if (Utils.isNetworkAvailable(this)) {
                    // The download runs off the main thread.
                    new Thread(() -> {
                    try {

                        // A null result covers a rejected path, an undecodable or non-200 download
                        // and a failed write; each shows the same "Error!" toast.
                        if (saveStatus(status) == null) {
                            showToast("Error!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("Error!");
                    }
                    }).start();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Below API 23 permissions are granted at install, so the request is made only
                    // on M and up, with request code 297.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 297);
                }
            }
        } else {

            // Reached only when the file is already on disk; permission and network are not
            // checked on this path.
            AlertDialog.Builder builder = new AlertDialog.Builder(FullViewActivity.this);
            builder.setMessage("This file has already been downloaded");
            builder.create().show();
        }

    }

    public void onclick_share(View view) {

        String fpath = Environment.getExternalStorageDirectory().toString() + "/India Army/Status/" + position + StatusListActivity.statusList.get(position).name;
        File file = new File(fpath);

        // Sharing only runs when the file is not saved yet; an existing file shows the "already
        // downloaded" dialog instead of a chooser.
        if (!(file.exists())) {
            if (ContextCompat.checkSelfPermission(FullViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                if (Utils.isNetworkAvailable(this)) {
                    // The save runs off the main thread; the chooser opens on it.
                    new Thread(() -> {
                    try {
                        // When the name is null, no chooser opens and nothing is shown.
                        if (StatusListActivity.statusList.get(position).name != null) {


                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);

                            Uri screenshotUri = saveStatus(position);
                            // saveStatus is called here a second time, so the image is downloaded
                            // and written twice. The File is built from the path of the returned
                            // Uri.
                            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.jaltenor.indiaarmy.provider", new File(saveStatus(position).getPath())));

                            // The text extra is the store listing link for this app's own package
                            // name.
                            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());

                            share.setType("image/*");

                            // startActivity is posted to the main thread because this code runs on
                            // the worker.
                            runOnUiThread(() -> startActivity(Intent.createChooser(share, "Share Status")));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("Error!");
                    }
                    }).start();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 297);
                }
            }


        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(FullViewActivity.this);
            builder.setMessage("This file has already been downloaded");
            builder.create().show();
        }

    }

    /**
     * Downloads the item at the given index, re-encodes it as a JPEG and writes it under "India
     * Army/Status". It returns a file Uri, or null when the target path would fall outside that
     * folder, the download gives no picture or the write fails. Callers run it off the main thread.
     */
    public Uri saveStatus(int status) {

        StatusItem statusItem = StatusListActivity.statusList.get(status);
        String URL = "";
        URL = StatusListActivity.BASE_URL;
        String fileName = statusItem.name;
        String MethodName = "";
        // The download address is BASE_URL with the item's name appended.
        String Path = URL + fileName + MethodName;
        Bitmap bmp = null;
        try {

            InputStream in = openStream(Path);
            // decodeStream gives null for data it cannot decode. If openStream gives null for a
            // non-200 reply, bmp stays null and nothing is saved.
            bmp = BitmapFactory.decodeStream(in);
            if (in != null) in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bmp == null) {
            return null;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100; the bytes are always JPEG, whatever extension the item's name carries.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory() + "/India Army/Status");
        // The mkdirs result is ignored; if the folder cannot be made, createNewFile throws an
        // IOException and the method returns null.
        f.mkdirs();
        // Same name as the handlers check: index then item name, so index 3 with "flag.png"
        // becomes "3flag.png".
        File dest = new File(f + File.separator, status + StatusListActivity.statusList.get(status).name);
        // A name with ".." segments could resolve outside the folder; such a target is rejected
        // before any write.
        if (!isInsideFolder(f, dest)) {
            return null;
        }
        try {
            //write the bytes in file
            dest.createNewFile();
            FileOutputStream fo = new FileOutputStream(dest);
            fo.write(bytes.toByteArray());
            fo.close();
            // The toast appears for both the download and the share paths, since both call this
            // method.
            showToast("Download Successfully");
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written file so a later existence check does not treat it as
            // downloaded.
            dest.delete();
            return null;
        }
        Log.d("asd", "image saved");
        Uri uri = Uri.fromFile(dest);
        return uri;


    }

    public void onclick_back(View view) {
        // Closes this screen and returns to the one below it in the back stack.
        finish();
    }

    /** Shows a short toast on the main thread, from any thread. */
    private void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FullViewActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
     * keeps a sibling from matching: for base ".../Status", ".../Status2/x" fails the prefix
     * ".../Status/". The base itself also fails. An IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the body stream only on HTTP 200; any other status returns null, which saveStatus
     * treats as no picture. A non-HTTP URL throws, and any failure while connecting is rethrown as
     * a plain IOException with the message "Error connecting", which drops the original cause.
     */
    public final InputStream openStream(String url) throws IOException {
        URL u = new URL(url);

        URLConnection connection = u.openConnection();
        if (!(connection instanceof HttpURLConnection)) {
            throw new IOException("Not an HTTP connection");
        }
        try {
            HttpURLConnection httpConn = (HttpURLConnection) connection;
            httpConn.setAllowUserInteraction(false);
            // Redirects are followed, so a moved image is still fetched.
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            int response = httpConn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                return httpConn.getInputStream();
            }
        } catch (Exception ex) {
            throw new IOException("Error connecting");
        }
        return null;
    }
}
