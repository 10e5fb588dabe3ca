/*
 * Plays one entry of VideoListActivity's shared video list in a web view that embeds the entry's
 * Drive preview page, and lets the user download that video or share it to another app. onCreate
 * reads the entry at the shared selectedIndex, derives a download address from its id and wires
 * the buttons. Previous and next change that shared index and relaunch the activity, so each
 * instance shows one entry. The share and download buttons check storage permission and network,
 * then either reuse a file already in the public downloads folder or enqueue a DownloadManager
 * request and poll it on the main looper every 500 ms before sharing. One progress dialog field is
 * shared by all these paths.
 */
package com.jaltenor.indiaarmy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import common.util.Utils;
import app.status.DelayedTouchRunnable;
import app.status.TouchDispatchRunnable;
import app.status.DelayedClickBinder;
import app.status.VideoWebViewClient2;
import app.status.PermissionActivity;

import java.io.File;

/**
 * Shared state lives in static fields. videoTitle and videoUrl are rewritten by onCreate and read
 * by the static downloadVideo and by each share path's download request. The activity is both the
 * click listener for the player buttons and the seek bar listener.
 */
public class VideoViewActivity1 extends PermissionActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static String videoTitle;
    public static String videoUrl;
    /**
     * Copied from VideoListActivity.selectedIndex in onCreate and used only for the url and id
     * reads in the try blocks there; navigation changes the shared index, not this field.
     */
    public int currentPosition;
    /**
     * Built in onCreate from the entry's id and copied into the static videoUrl, which the
     * download requests parse.
     */
    public String downloadUrl;
    public ImageView insta, facebook, whatsapp, share;
    public LinearLayout adsLayout;
    public Activity activity;
    public VideoView videoView;
    public SeekBar seekBar;
    public ImageView next, play, pause, shuffle, repeat, source, share_vid, previous;
    public TextView currentDurationTxt, totalDurationTxt, txt_videoname;
    /**
     * onClick keeps repeat and shuffle mutually exclusive: turning one on turns the other off.
     */
    public boolean repeatEnabled = false;
    public boolean shuffleEnabled = false;
    public MediaController mediaController;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper. Posting and removing progressUpdater must go through this same handler for
     * removeCallbacks to find the pending copy.
     */
    public Handler handler = new Handler();
    public String videoName;
    public ProgressBar progress;
    public WebView webView;
    public boolean isLoaded = false;
    /**
     * The entry's id. It names the saved file as id plus .mp4 and goes into the embedded preview
     * address. onCreate sets it twice from the shared index, and onClick updates it before
     * relaunching.
     */
    public String videoId;
    /**
     * One dialog field for every share and download path. Each click replaces it with a new
     * dialog, and the pollers read the field when they run, so they dismiss whichever dialog it
     * holds at that moment.
     */
    public ProgressDialog progressDialog3;
    /**
     * Request code passed with each storage permission request made in this class.
     */
    public int permissionRequestCode = 297;
    /**
     * Scheduled 100 ms after setup and again 100 ms after the user releases the seek bar; pressing
     * the seek bar removes the pending copy.
     */
    @SuppressLint("HandlerLeak")
    public Runnable progressUpdater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
        }
    };

    // Simulates a tap in the center of the web view.
    public static void tapWebViewCenterDelayed(VideoViewActivity1 videoViewActivity1, WebView webView) {
        // Both events use uptimeMillis as their time base, which MotionEvent expects, with the
        // same down time and an event time 100 ms later. The point is the view's centre in its
        // parent's coordinates: for left 0 and width 1080, x is 0 + 540 = 540. Action 0 is a press
        // there and action 1 a release 10 pixels right and down. The pair goes to
        // TouchDispatchRunnable through the web view's own queue, so it runs on the UI thread
        // after messages already queued.
        long now = SystemClock.uptimeMillis();
        float x = ((float) (webView.getLeft() + (webView.getWidth() / 2)));
        float y = ((float) (webView.getTop() + (webView.getHeight() / 2)));
        MotionEvent motionEvent_down = MotionEvent.obtain(now, now + 100, 0, x, y, 0);
        MotionEvent motionEventup = MotionEvent.obtain(now, now + 100, 1, x + 10.0f, y + 10.0f, 0);
        webView.post(new TouchDispatchRunnable(videoViewActivity1, webView, motionEvent_down, motionEventup));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the screen from the shared list entry at VideoListActivity.selectedIndex. videoId
     * must be read before the download address is built, and the static videoUrl must be set
     * before any share or download runs, because their requests parse it. Previous and next
     * relaunch this activity, so each navigation step passes through here again with the new
     * index.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle saveedInstanceState) {
        super.onCreate(saveedInstanceState);

        // The layout must be in place before any findViewById call below.
        setContentView(R.layout.activity_video_view_demo);
        // Gives the shared field a dialog before any click, so the isShowing and dismiss calls in
        // the share paths have an object to act on.
        progressDialog3 = new ProgressDialog(this);

        currentPosition = VideoListActivity.selectedIndex;
        Log.e("TAG-position", "onCreate: " + VideoListActivity.selectedIndex);

        adsLayout = findViewById(R.id.linear_ads);

        Log.e("videodata-link", VideoListActivity.videoList.get(VideoListActivity.selectedIndex).id);
        Log.e("videodata-id", VideoListActivity.videoList.get(VideoListActivity.selectedIndex).title);
        Log.e("videodata-name", VideoListActivity.videoList.get(VideoListActivity.selectedIndex).url);
        Log.e("videodata-video", VideoListActivity.videoList.get(VideoListActivity.selectedIndex).thumbnail);
        Log.e("videodata-thumb", VideoListActivity.videoList.get(VideoListActivity.selectedIndex).path);


        insta = (ImageView) findViewById(R.id.insta);
        facebook = (ImageView) findViewById(R.id.facebook);
        whatsapp = (ImageView) findViewById(R.id.whatsapp);
        share = (ImageView) findViewById(R.id.share);
        // The id drives the saved file name, the download address and, later, the embedded preview
        // page.
        videoId = VideoListActivity.videoList.get(VideoListActivity.selectedIndex).id;

        Log.e("TAG", "onCreate:---- " + videoId);

        // The id is spliced into a fixed download address. For an id abc the query carries id=abc
        // and asks for the file itself rather than the viewer page.
        downloadUrl = "https://drive.google.com/uc?id=" + videoId + "&export=download";

        // Published through the static field so that downloadVideo and each share path's request
        // use the same address.
        videoUrl = downloadUrl;

        Log.e("uripath", downloadUrl);
        Uri videoUri = Uri.parse(videoUrl);


        // Each share button shows a cancelable dialog and waits 500 ms before the checks, so the
        // dialog can be drawn before the file check and download setup run on the main thread.
        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("click insta", "insta");
                progressDialog3 = ProgressDialog.show(VideoViewActivity1.this, "India Army Video Status",
                        "Instagram Share", true, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Without write permission nothing is downloaded; the else branch closes
                        // the dialog and asks for storage access instead.
                        if (ContextCompat.checkSelfPermission(VideoViewActivity1.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            if (Utils.isNetworkAvailable(VideoViewActivity1.this)) {
                                // The same path that setDestinationInExternalPublicDir writes to
                                // below, so a file saved by an earlier download or share of this
                                // id is found and shared without downloading again. For id abc
                                // this is the external storage root, then the Download folder,
                                // then abc.mp4.
                                String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4";
                                File file = new File(path);

                                // Only a missing file starts a download; an existing one goes to
                                // the else branch and is shared at once.
                                if (!file.exists()) {

                                    try {
                                        Uri videoUri = Uri.parse(videoUrl);
                                        // Request accepts only http or https addresses and throws
                                        // otherwise. That case, like a failing enqueue, lands in
                                        // the outer catch, which only closes the dialog.
                                        DownloadManager.Request request = new DownloadManager.Request(videoUri);

                                        // The notification title is videoTitle, which onCreate
                                        // sets to the entry's id.
                                        request.setTitle(videoTitle);
                                        request.allowScanningByMediaScanner();
                                        // The notification shows during the download and after it
                                        // completes. The destination makes the system write to the
                                        // public downloads folder under the id-based name checked
                                        // above.
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoId + ".mp4");

                                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                        // enqueue returns the download's id right away while the
                                        // system transfers the file in the background; the poll
                                        // below filters on that id.
                                        long id = manager.enqueue(request);

                                        DownloadManager.Query query = new DownloadManager.Query();
                                        query.setFilterById(id);

                                        // The id filter keeps the query to the download just
                                        // enqueued, so moveToFirst reads that download's row.
                                        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                                                | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_SUCCESSFUL
                                                | DownloadManager.STATUS_FAILED);

                                        // Polls the download manager until the download succeeds or fails.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                            if (isDestroyed()) return; // the player is gone: its wait ends with it
                                            // Queried again on each pass, so every tick sees the
                                            // download's current status.
                                            Cursor cursor = manager.query(query);

                                            // A row means the download is still listed; its status
                                            // decides whether to share, report failure or poll
                                            // again.
                                            if (cursor.moveToFirst()) {
                                                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                                // Closed right after the status is read, before any
                                                // branch returns or reposts, so no pass leaves a
                                                // cursor open.
                                                cursor.close();
                                                // Success shares the saved file through
                                                // shareToPackage, limited to the package named in
                                                // this call. The return ends the polling because
                                                // nothing reposts the runnable.
                                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                                    if (progressDialog3.isShowing()) {
                                                        progressDialog3.dismiss();
                                                    }
                                                    try {
                                                        if (progressDialog3.isShowing()) {
                                                            progressDialog3.dismiss();
                                                        }

                                                        Log.e("  path movie", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4" + "  000");

                                                        // shareToPackage prints and rethrows any failure;
                                                        // the catch below turns it into an error toast.
                                                        shareToPackage(VideoViewActivity1.this, "video/*",
                                                                Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4",
                                                                "com.instagram.android");
                                                        return;
                                                    } catch (Exception e) {
                                                        if (progressDialog3.isShowing()) {
                                                            progressDialog3.dismiss();
                                                        }

                                                        e.printStackTrace();
                                                        Toast.makeText(VideoViewActivity1.this, "Error!", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                } else if (status == DownloadManager.STATUS_FAILED) {
                                                    if (progressDialog3.isShowing()) {
                                                        progressDialog3.dismiss();
                                                    }
                                                    Toast.makeText(VideoViewActivity1.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                new Handler(Looper.getMainLooper()).postDelayed(this, 500); // not final yet: ask again in 500 ms
                                            } else {
                                                cursor.close(); // no row: the download is gone
                                                if (progressDialog3.isShowing()) {
                                                    progressDialog3.dismiss();
                                                }
                                                Toast.makeText(VideoViewActivity1.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                            }
                                            }
                                        });

                                    } catch (Exception e) {
                                        // Reached when the request cannot be built or enqueued.
                                        // The dialog closes and no toast is shown.
                                        if (progressDialog3.isShowing()) {
                                            progressDialog3.dismiss();
                                        }
                                        e.printStackTrace();
                                    }

                                } else {
                                    // The file is already on disk, so it is shared right away
                                    // without downloading it again.
                                    try {
                                        if (progressDialog3.isShowing()) {
                                            progressDialog3.dismiss();
                                        }

                                        shareToPackage(VideoViewActivity1.this, "video/*",
                                                Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4",
                                                "com.instagram.android");

                                    } catch (Exception e) {
                                        if (progressDialog3.isShowing()) {
                                            progressDialog3.dismiss();
                                        }
                                        e.printStackTrace();
                                        Toast.makeText(VideoViewActivity1.this, "Error!", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                // No network: the dialog closes, and this branch shows nothing
                                // else.
                                progressDialog3.dismiss();
                            }
                        } else {
                            progressDialog3.dismiss();
                            // Runtime permission requests exist only from Android M on, so on
                            // older versions this branch only closes the dialog.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ActivityCompat.requestPermissions(VideoViewActivity1.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        }
                    }
                }, 500);


            }
        });


        // After the same 500 ms delay this button calls shareToWhatsapp, which holds the
        // permission, network and download logic for it and for the player's share button.
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog3 = ProgressDialog.show(VideoViewActivity1.this, "India Army Video Status",
                        "Whatsapp Share", true, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        shareToWhatsapp(VideoViewActivity1.this);
                    }
                }, 500);

            }
        });

        // Same flow as the first share button: permission, network, reuse or download, then poll.
        // Only the package passed to shareToPackage differs.
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressDialog3 = ProgressDialog.show(VideoViewActivity1.this, "India Army Video Status",
                        "Facebook Share", true, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without write permission no download is attempted; the else branch
                        // requests storage access.
                        if (ContextCompat.checkSelfPermission(VideoViewActivity1.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                            if (Utils.isNetworkAvailable(VideoViewActivity1.this)) {
                                String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4";
                                File file = new File(path);

                                // An existing file is shared directly. A missing one is downloaded
                                // to the same path and shared when the poll sees success.
                                if (!file.exists()) {


                                    try {
                                        Uri videoUri = Uri.parse(videoUrl);
                                        DownloadManager.Request request = new DownloadManager.Request(videoUri);

                                        request.setTitle(videoTitle);
                                        request.allowScanningByMediaScanner();
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoId + ".mp4");

                                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                        // The returned id is the only link between the poll below
                                        // and this download.
                                        long id = manager.enqueue(request);

                                        DownloadManager.Query query = new DownloadManager.Query();
                                        query.setFilterById(id);

                                        // Together with the id filter, this lets a row in any of
                                        // the five states come back, so the poll can tell a
                                        // finished download from one still in progress.
                                        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                                                | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_SUCCESSFUL
                                                | DownloadManager.STATUS_FAILED);

                                        // Polls the download manager until the download succeeds or fails.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                            if (isDestroyed()) return; // the player is gone: its wait ends with it
                                            Cursor cursor = manager.query(query);

                                            // No row means the download was removed, and the else
                                            // branch ends polling with the failure toast.
                                            if (cursor.moveToFirst()) {
                                                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                                cursor.close();
                                                // On success the poll stops and the file goes to the
                                                // package named in the shareToPackage call.
                                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                                    if (progressDialog3.isShowing()) {
                                                        progressDialog3.dismiss();
                                                    }
                                                    try {
                                                        if (progressDialog3.isShowing()) {
                                                            progressDialog3.dismiss();
                                                        }
                                                        shareToPackage(VideoViewActivity1.this, "video/*",
                                                                Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4",
                                                                "com.facebook.katana");
                                                        return;
                                                    } catch (Exception e) {
                                                        if (progressDialog3.isShowing()) {
                                                            progressDialog3.dismiss();
                                                        }
                                                        e.printStackTrace();
                                                        Toast.makeText(VideoViewActivity1.this, "Error!", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                } else if (status == DownloadManager.STATUS_FAILED) {
                                                    if (progressDialog3.isShowing()) {
                                                        progressDialog3.dismiss();
                                                    }
                                                    Toast.makeText(VideoViewActivity1.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                new Handler(Looper.getMainLooper()).postDelayed(this, 500); // not final yet: ask again in 500 ms
                                            } else {
                                                cursor.close(); // no row: the download is gone
                                                if (progressDialog3.isShowing()) {
                                                    progressDialog3.dismiss();
                                                }
                                                Toast.makeText(VideoViewActivity1.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                            }
                                            }
                                        });
                                    } catch (Exception e) {
                                        // Building or enqueueing the request failed; only the
                                        // dialog closes.
                                        if (progressDialog3.isShowing()) {
                                            progressDialog3.dismiss();
                                        }
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        if (progressDialog3.isShowing()) {
                                            progressDialog3.dismiss();
                                        }
                                        // An existing file skips the download and is shared at
                                        // once.
                                        shareToPackage(VideoViewActivity1.this, "video/*",
                                                Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4",
                                                "com.facebook.katana");
                                    } catch (Exception e) {
                                        if (progressDialog3.isShowing()) {
                                            progressDialog3.dismiss();
                                        }
                                        e.printStackTrace();
                                        Toast.makeText(VideoViewActivity1.this, "Error!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // With no network the dialog closes and nothing else happens.
                                progressDialog3.dismiss();
                            }
                        } else {
                            progressDialog3.dismiss();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ActivityCompat.requestPermissions(VideoViewActivity1.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        }
                    }
                }, 500);
            }
        });

        // The general share button runs the same download-then-share flow as the other share
        // buttons but ends in shareToAnyApp, whose chooser is not limited to one package.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                progressDialog3 = ProgressDialog.show(VideoViewActivity1.this, "India Army Video Status",
                        "Please Wait", true, true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ContextCompat.checkSelfPermission(VideoViewActivity1.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                            if (Utils.isNetworkAvailable(VideoViewActivity1.this)) {
                                // Same path as the download destination below, so an earlier
                                // download of this id is reused.
                                String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4";
                                File file = new File(path);
                                if (!file.exists()) {

                                    try {
                                        Uri videoUri = Uri.parse(videoUrl);
                                        DownloadManager.Request request = new DownloadManager.Request(videoUri);

                                        request.setTitle(videoTitle);
                                        request.allowScanningByMediaScanner();
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoId + ".mp4");

                                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                        // Each tap that finds the file missing enqueues its own
                                        // request and starts its own poll.
                                        long id = manager.enqueue(request);

                                        DownloadManager.Query query = new DownloadManager.Query();
                                        query.setFilterById(id);

                                        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                                                | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_SUCCESSFUL
                                                | DownloadManager.STATUS_FAILED);

                                        // Polls the download manager until the download succeeds or fails.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                            if (isDestroyed()) return; // the player is gone: its wait ends with it
                                            Cursor cursor = manager.query(query);

                                            if (cursor.moveToFirst()) {
                                                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                                cursor.close();
                                                // Success ends the poll and opens the unrestricted
                                                // chooser through shareToAnyApp.
                                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                                    if (progressDialog3.isShowing()) {
                                                        progressDialog3.dismiss();
                                                    }
                                                    try {
                                                        if (progressDialog3.isShowing()) {
                                                            progressDialog3.dismiss();
                                                        }
                                                        // shareToAnyApp has no catch of its own, so a
                                                        // FileProvider failure lands in the catch below as
                                                        // an error toast.
                                                        shareToAnyApp(VideoViewActivity1.this, "video/*",
                                                                Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4");
                                                        return;
                                                    } catch (Exception e) {
                                                        if (progressDialog3.isShowing()) {
                                                            progressDialog3.dismiss();
                                                        }
                                                        e.printStackTrace();
                                                        Toast.makeText(VideoViewActivity1.this, "Error!", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                } else if (status == DownloadManager.STATUS_FAILED) {
                                                    if (progressDialog3.isShowing()) {
                                                        progressDialog3.dismiss();
                                                    }
                                                    Toast.makeText(VideoViewActivity1.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                new Handler(Looper.getMainLooper()).postDelayed(this, 500); // not final yet: ask again in 500 ms
                                            } else {
                                                cursor.close(); // no row: the download is gone
                                                if (progressDialog3.isShowing()) {
                                                    progressDialog3.dismiss();
                                                }
                                                Toast.makeText(VideoViewActivity1.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                            }
                                            }
                                        });
                                    } catch (Exception e) {
                                        // Request setup failed: the dialog closes and nothing else
                                        // is reported.
                                        if (progressDialog3.isShowing()) {
                                            progressDialog3.dismiss();
                                        }
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        if (progressDialog3.isShowing()) {
                                            progressDialog3.dismiss();
                                        }
                                        // The file already exists, so the chooser opens without a
                                        // download.
                                        shareToAnyApp(VideoViewActivity1.this, "video/*",
                                                Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4");
                                    } catch (Exception e) {
                                        if (progressDialog3.isShowing()) {
                                            progressDialog3.dismiss();
                                        }
                                        e.printStackTrace();
                                        Toast.makeText(VideoViewActivity1.this, "Error!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                progressDialog3.dismiss();
                            }
                        } else {
                            progressDialog3.dismiss();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ActivityCompat.requestPermissions(VideoViewActivity1.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        }
                    }
                }, 500);

            }
        });

        // permitAll lifts StrictMode's checks on this thread, so disk checks and other work done
        // on the main thread in the click handlers are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, and the null test turns
        // that into false. A missing connection only shows a toast; the rest of the screen is
        // still built.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if (isConnected == false) {
            Toast.makeText(this, "Please Connect to Internet", Toast.LENGTH_LONG).show();
        }

        // Kept so the player's share button can pass the activity to shareToWhatsapp as its
        // context.
        activity = VideoViewActivity1.this;

        progress = (ProgressBar) findViewById(R.id.progrss);

        Intent intent = getIntent();

        try {
            // If reading the entry throws, the shared index is set to 1 and the activity
            // relaunches itself with the same intent, so the next onCreate reads entry 1.
            videoName = VideoListActivity.videoList.get(currentPosition).url;
        } catch (Exception e) {
            VideoListActivity.selectedIndex = 1;
            finish();
            startActivity(getIntent());
        }

        try {
            // videoTitle takes the entry's id, not its title field, and becomes the notification
            // title of each download request. A failure here resets the index and relaunches the
            // same way as above.
            videoTitle = VideoListActivity.videoList.get(currentPosition).id;
        } catch (Exception e) {
            VideoListActivity.selectedIndex = 1;
            finish();
            startActivity(getIntent());
        }
        videoView = (VideoView) findViewById(R.id.videoview);
        txt_videoname = (TextView) findViewById(R.id.text_videoname);
        play = (ImageView) findViewById(R.id.btn_play);
        pause = (ImageView) findViewById(R.id.btn_pause);
        previous = (ImageView) findViewById(R.id.btn_backward);
        next = (ImageView) findViewById(R.id.btn_forward);
        source = (ImageView) findViewById(R.id.btn_download);
        share_vid = (ImageView) findViewById(R.id.btn_share);
        repeat = (ImageView) findViewById(R.id.btn_Repeat);
        shuffle = (ImageView) findViewById(R.id.btn_Shuffle);
        seekBar = (SeekBar) findViewById(R.id.seekBar_luminosite);
        currentDurationTxt = (TextView) findViewById(R.id.txt_current_duration);
        totalDurationTxt = (TextView) findViewById(R.id.txt_total_duration);

        // Read again from the shared index; this is the value the preview page and the later file
        // names use.
        videoId = VideoListActivity.videoList.get(VideoListActivity.selectedIndex).id;
        Log.e("vidoe link check", videoId + "  completeeee");

        // Wraps the preview page for this id in an iframe that fills the web view. Autoplay is in
        // the iframe's allow list, so the embedded player may start media.
        String video = "<html><body><iframe width='100%' height='100%' " +
                "src=\"https://drive.google.com/file/d/" + videoId + "/preview\" " +
                "frameborder=\"0\" allow=\"autoplay; encrypted-media\" allowfullscreen></iframe></body></html>";

        webView = findViewById(R.id.webview);
        webView.setBackgroundDrawable(getResources().getDrawable(R.drawable.clrbg));

        // Accepting third-party cookies lets the iframe's page set cookies inside this web view.
        // That call exists only from Lollipop on, hence the version check.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage let the embedded page run its script-driven player. Turning
        // off the gesture requirement lets media start without a real tap.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setLoadsImagesAutomatically(true);

        // A web view keeps only the last client set, so VideoWebViewClient2, set a few lines
        // below, replaces this one; the chrome client stays.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new VideoWebViewClient2(this));
        webSettings.setJavaScriptEnabled(true);
        // loadData passes the markup as text/html in UTF-8; the iframe then fetches the preview
        // page itself.
        webView.loadData(video, "text/html", "utf-8");

        // All player buttons route to this activity's onClick, which tells them apart by view id.
        play.setOnClickListener(this);
        pause.setOnClickListener(this);
        previous.setOnClickListener(this);
        next.setOnClickListener(this);
        source.setOnClickListener(this);
        share_vid.setOnClickListener(this);
        repeat.setOnClickListener(this);
        shuffle.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // The label shows the entry's url field, read into videoName above.
        txt_videoname.setText(videoName);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        try {
            // The seek bar runs from 0 to 100, and the first progressUpdater run is 100 ms away.
            seekBar.setProgress(0);
            seekBar.setMax(100);
            handler.postDelayed(progressUpdater, 100);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // DelayedClickBinder gets this activity four seconds after setup, after the page load
        // above has started; it runs on the main thread.
        new Handler().postDelayed(new DelayedClickBinder(this), 4000);
    }

    /**
     * ExitHelper.onExit runs before the screen closes on every back press here.
     */
    @Override
    public void onBackPressed() {
        ExitHelper.onExit();
        finish();

    }

    // Simulates a tap in the center of the web view.
    public static void simulateTap(VideoViewActivity1 videoViewActivity1, WebView webView) {
        // Same event pair as tapWebViewCenterDelayed: a press at the centre and a release 10
        // pixels right and down, both timed from uptimeMillis. For top 200 and height 600, y is
        // 200 + 300 = 500. Here the pair goes to DelayedTouchRunnable rather than
        // TouchDispatchRunnable, still on the web view's message queue.
        long now = SystemClock.uptimeMillis();
        float x = ((float) (webView.getLeft() + (webView.getWidth() / 2)));
        float y = ((float) (webView.getTop() + (webView.getHeight() / 2)));
        MotionEvent primary = MotionEvent.obtain(now, now + 100, 0, x, y, 0);
        MotionEvent secondary = MotionEvent.obtain(now, now + 100, 1, x + 10.0f, y + 10.0f, 0);
        webView.post(new DelayedTouchRunnable(videoViewActivity1, webView, primary, secondary));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    /**
     * Removing the pending progressUpdater keeps it from running while the user drags.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing first leaves exactly one pending copy after the new post, even if the release
        // comes without a matching start.
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 100);
    }

    /**
     * Once this has run, isDestroyed returns true, and each pending download poll returns on its
     * next pass without rescheduling, ending its loop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shares a file to one package through a chooser. An exception, such as a file the provider
     * cannot name, is printed and passed on to the caller's catch block, which shows the error.
     */
    public static void shareToPackage(Context context, String mimeType, String filePath, String packageName) {
        try {
            Intent drive = new Intent(Intent.ACTION_SEND);
            drive.setType(mimeType);
            // FileProvider turns the path into a content address under the app's provider
            // authority, so the receiving app can read the file through that address.
            drive.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                    "com.jaltenor.indiaarmy.provider", new File(String.valueOf(filePath))));
            drive.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n https://play.google.com/store/apps/details?id=com.jaltenor.indiaarmy");
            // setPackage makes the chooser offer only targets in the given package.
            drive.setPackage(packageName);
            context.startActivity(Intent.createChooser(drive, "Share to"));
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after printing, so each caller's catch decides how the error is shown.
            throw e;
        }
    }

    /**
     * Like shareToPackage, this lets exceptions propagate to the caller, which catches them and
     * shows a toast.
     */
    public static void shareToAnyApp(Context context, String mimeType, String filePath) {
        // No package is set, so the chooser offers any app that handles ACTION_SEND for the given
        // type.
        Intent drive = new Intent(Intent.ACTION_SEND);
        drive.setType(mimeType);
        // getUriForFile throws when the path is outside the provider's configured folders; with no
        // catch here, that goes straight to the caller.
        drive.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                "com.jaltenor.indiaarmy.provider", new File(filePath)));
        drive.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n https://play.google.com/store/apps/details?id=com.jaltenor.indiaarmy");
        context.startActivity(Intent.createChooser(drive, "Share to"));
    }


    /**
     * Runs the permission check, then shares the file, or downloads it first and shares it once
     * the main looper's poll sees that download succeed. It returns true on every path; a failed
     * download is reported by its toast.
     */
    public boolean shareToWhatsapp(Context context) {

        Log.e("sharebywhatsapp", "btn_share click check");

        // Permission is checked against the passed context, while the network check and the
        // permission request use this activity. Both callers in this class pass this activity.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (Utils.isNetworkAvailable(VideoViewActivity1.this)) {
                Log.e("TAG", "shareByWhatapp:--- " + videoId + ".mp4");

                // The path where the download below saves this id's file; whether it exists
                // decides between sharing now and downloading first.
                String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4";
                File file = new File(path);

                if (!file.exists()) {
                    try {
                        // The download comes from the static videoUrl set in onCreate and is saved
                        // under a name built from this instance's videoId.
                        Uri videoUri = Uri.parse(videoUrl);
                        DownloadManager.Request request = new DownloadManager.Request(videoUri);

                        request.setTitle(VideoViewActivity1.videoTitle);
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoId + ".mp4");

                        // The download service is reached through the passed context.
                        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        long id = manager.enqueue(request);

                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(id);

                        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                                | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_SUCCESSFUL
                                | DownloadManager.STATUS_FAILED);

                        // Polls the download manager until the download succeeds or fails.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                            // isDestroyed belongs to this activity, so the loop ends with this
                            // player.
                            if (isDestroyed()) return; // the player is gone: its wait ends with it
                            Cursor cursor = manager.query(query);

                            // A row means the download is still listed; no row ends the loop with
                            // the failure toast.
                            if (cursor.moveToFirst()) {

                                Log.i("FLAG", "Downloading");
                                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                cursor.close();
                                // Success ends the loop and shares the file to the package fixed
                                // in this call.
                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                    Log.i("FLAG", "done");
                                    if (progressDialog3.isShowing()) {
                                        progressDialog3.dismiss();
                                    }
                                    try {
                                        if (progressDialog3.isShowing()) {
                                            progressDialog3.dismiss();
                                        }
                                        shareToPackage(context, "video/*",
                                                Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4",
                                                "com.whatsapp");
                                        return;
                                    } catch (Exception e) {
                                        if (progressDialog3.isShowing()) {
                                            progressDialog3.dismiss();
                                        }
                                        e.printStackTrace();
                                        Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                // Failure ends the loop with a toast; any other status falls
                                // through and polls again in 500 ms.
                                if (status == DownloadManager.STATUS_FAILED) {
                                    if (progressDialog3.isShowing()) {
                                        progressDialog3.dismiss();
                                    }
                                    Log.i("FLAG", "Fail");
                                    Toast.makeText(context, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                new Handler(Looper.getMainLooper()).postDelayed(this, 500); // not final yet: ask again in 500 ms
                            } else {
                                cursor.close(); // no row: the download is gone
                                if (progressDialog3.isShowing()) {
                                    progressDialog3.dismiss();
                                }
                                Toast.makeText(context, "failed downloading video ", Toast.LENGTH_SHORT).show();
                            }
                            }
                        });


                    } catch (Exception e) {
                        // Building or enqueueing the request failed. The dialog closes and the
                        // method returns true, the same value as every other path.
                        if (progressDialog3.isShowing()) {
                            progressDialog3.dismiss();
                        }
                        e.printStackTrace();
                        return true;
                    }
                } else {
                    // The file is already present, so it is shared with no download.
                    Log.e("Share click exist :", videoUrl + "   check");
                    try {
                        if (progressDialog3.isShowing()) {
                            progressDialog3.dismiss();
                        }
                        shareToPackage(context, "video/*",
                                Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4",
                                "com.whatsapp");
                    } catch (Exception e) {
                        if (progressDialog3.isShowing()) {
                            progressDialog3.dismiss();
                        }
                        e.printStackTrace();
                        Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // No network: only the dialog closes.
                progressDialog3.dismiss();
            }
        } else {
            // Missing permission: the dialog closes, and from Android M on both storage
            // permissions are requested under permissionRequestCode.
            progressDialog3.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        }
        return true;
    }

    /**
     * Handles the player buttons registered in onCreate by view id; an id without a case leaves
     * the switch with no effect.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.btn_backward:

                // The first video has nothing before it: the step does nothing there.
                if (VideoListActivity.selectedIndex <= 0) break;
                // Moves the shared index that the relaunched activity reads in onCreate. From
                // index 3, the next onCreate shows entry 2.
                VideoListActivity.selectedIndex--;

                videoId = VideoListActivity.videoList.get(VideoListActivity.selectedIndex).id;
                Log.e("backbuttonvideo", videoId);

                // finish followed by startActivity with the same intent replaces this screen with
                // a fresh one built around the new index; the transition pair animates the swap.
                finish();
                startActivity(getIntent());
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            // Forward mirrors backward but without custom animations. With 5 entries, index 4 is
            // the last, and the guard stops there.
            case R.id.btn_forward:

                // The last video has nothing after it: the step does nothing there.
                if (VideoListActivity.selectedIndex >= VideoListActivity.videoList.size() - 1) break;
                // From index 2, the relaunched activity shows entry 3.
                VideoListActivity.selectedIndex++;

                videoId = VideoListActivity.videoList.get(VideoListActivity.selectedIndex).id;
                Log.e("nextbuttonvideo", videoId);

                finish();
                startActivity(getIntent());
                break;

            // Turning shuffle on also turns repeat off and resets its icon, so at most one of the
            // two is on. Turning shuffle off leaves repeat alone.
            case R.id.btn_Shuffle:
                if (shuffleEnabled) {
                    shuffleEnabled = false;
                    shuffle.setImageResource(R.drawable.btn_shuffle);
                } else {
                    shuffleEnabled = true;
                    repeatEnabled = false;
                    shuffle.setImageResource(R.drawable.btn_shuffle_focused);
                    repeat.setImageResource(R.drawable.btn_repeat);
                }
                break;
            // Mirror of shuffle: turning repeat on clears shuffle and its icon.
            case R.id.btn_Repeat:
                if (repeatEnabled) {
                    repeatEnabled = false;
                    repeat.setImageResource(R.drawable.btn_repeat);
                } else {
                    repeatEnabled = true;
                    shuffleEnabled = false;
                    repeat.setImageResource(R.drawable.btn_repeat_focused);
                    shuffle.setImageResource(R.drawable.btn_shuffle);
                }
                break;

            case R.id.btn_download:
                // The same path the download destination uses, so a finished earlier download of
                // this id is detected.
                String downloadPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4";
                File file = new File(downloadPath);
                // Only a missing file starts a download; an existing one gets an alert instead.
                if (!file.exists()) {
                    // Shown before the checks. The no-network and no-permission branches close it,
                    // and DownloadTask closes it after queuing.
                    progressDialog3 = ProgressDialog.show(VideoViewActivity1.this, "India Army Video Status",
                            "Downloading...", true, true);

                    if (ContextCompat.checkSelfPermission(VideoViewActivity1.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (Utils.isNetworkAvailable(VideoViewActivity1.this)) {
                            try {
                                // The task enqueues the request off the main thread and then
                                // closes the dialog.
                                new DownloadTask().execute("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            progressDialog3.dismiss();
                        }
                    } else {
                        // Missing permission: storage access is requested from Android M on, then
                        // the dialog closes and the handler returns without a download.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                        progressDialog3.dismiss();
                        return;

                    }
                } else {
                    // An existing file is not downloaded again; the alert says so.
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            VideoViewActivity1.this);
                    alert.setMessage("This Video file has already been downloaded");
                    alert.show();
                }
                break;

            case R.id.btn_share:
                Log.e("Clickonshare", "testing click on share");
                // Calls shareToWhatsapp directly, without showing a new dialog or waiting. That
                // method's dismiss calls act on whatever dialog progressDialog3 holds.
                shareToWhatsapp(activity);
                break;
        }
    }

    /**
     * Runs downloadVideo on a worker thread and closes the shared dialog on the main thread when
     * it returns or the task is cancelled. Because enqueue only queues the request, the dialog
     * closes once the download is queued, while the system notification tracks the transfer.
     */
    @SuppressLint("HandlerLeak")

    public class DownloadTask extends AsyncTask {

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Only the enqueue runs here; the transfer continues in the system download service
            // after this returns.
            downloadVideo(VideoViewActivity1.this);

            return "Executed";
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread after doInBackground, so the dialog may be touched here.
            if (progressDialog3.isShowing()) {
                progressDialog3.dismiss();
            }
        }

        /**
         * Cancellation also closes the dialog, so it does not stay up if the task never completes.
         */
        @Override
        public void onCancelled() {
            if (progressDialog3.isShowing()) {
                progressDialog3.dismiss();
            }
            super.onCancelled();
        }

        /**
         * The overload that receives the result closes the dialog the same way before calling
         * through.
         */
        @Override
        public void onCancelled(Object result) {
            if (progressDialog3.isShowing()) {
                progressDialog3.dismiss();
            }
            super.onCancelled(result);
        }
    }

    /**
     * Queues a download of the static videoUrl into the public downloads folder under
     * activity.videoId plus .mp4, the name the file checks look for, titled with the static
     * videoTitle. It does not wait for the transfer; the finished file is noticed the next time a
     * button finds it.
     */
    public static void downloadVideo(VideoViewActivity1 activity) {

        Uri uri = Uri.parse(videoUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setTitle(videoTitle);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        try {
            // setDestinationInExternalPublicDir throws when the downloads folder cannot be used.
            // That exception is ignored here, and the request is still queued without a set
            // destination.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, activity.videoId + ".mp4");

        } catch (Exception e) {

        }


        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        // The returned id is not kept, so this method does not follow the download to completion.
        manager.enqueue(request);
    }


}
