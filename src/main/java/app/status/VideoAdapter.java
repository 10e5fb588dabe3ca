package app.status;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.jaltenor.indiaarmy.R;
import com.jaltenor.indiaarmy.TemplateView;
import com.jaltenor.indiaarmy.VideoListActivity;
import com.squareup.picasso.Picasso;

import common.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter that mixes video rows with native ad rows; the rows and their kinds come from
 * items, and a video row binds the entry of videos that its item holds.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<MediaInfo> videos = new ArrayList<>();
    public int requestCode = 297;
    public AdPrefs prefs;
    public List<Object> items;
    private static final int VIDEO = 0;
    public static final int FB_AD = 1;
    public static String currentVideoUrl;

    public VideoAdapter(Context context, List<MediaInfo> videos, String videoTag, List<Object> items) {
        this.context = context;
        this.videos = videos;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        context.getSharedPreferences("demo", 0).edit();
        context.getSharedPreferences("Count", 0).edit();
        prefs = new AdPrefs(context);

        if (viewType != FB_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_latest_activity, parent, false);
            holder = new VideoViewHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            holder = new AdViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row) {
        int viewType = getItemViewType(row);
        if (viewType != FB_AD) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            final int position = videos.indexOf(items.get(row));

            final MediaInfo currentVideo = videos.get(position);
            videoViewHolder.nameView.setText(currentVideo.url);
            Log.e("name", currentVideo.url);
            // This static field is overwritten on every bind, so it holds the URL of the most
            // recently bound row, not of any visible or clicked one.
            currentVideoUrl = VideoListActivity.videourl + currentVideo.thumbnail;
            Log.e("video", currentVideoUrl);
            // The thumbnail image is loaded from thumburl plus path, while the download and share
            // file name come from the thumbnail field.
            Picasso.get().load(VideoListActivity.thumburl + videos.get(position).path).into(videoViewHolder.thumbnail, null);

            videoViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The share button shares the local copy only when it already exists;
                    // otherwise it starts a download first and the user must tap again to share.
                    File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + "India Army" + "/" + "Video" + "/" + videos.get(position).thumbnail);

                    if (!file.exists()) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            if (Utils.isNetworkAvailable(context)) {
                                try {
                                    File folder = new File(Environment.getExternalStorageDirectory() + "/" + "VideoStatus");
                                    if (!folder.exists()) {
                                        folder.mkdir();
                                    }

                                    String downloadUrl = VideoListActivity.videourl + videos.get(position).thumbnail;

                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                                    request.setTitle(videos.get(position).thumbnail);
                                    request.allowScanningByMediaScanner();
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    request.setDestinationInExternalPublicDir("/India Army/Video", videos.get(position).thumbnail);

                                    Toast.makeText(context, videos.get(position).thumbnail + "video is saved in " + Environment.getExternalStorageDirectory() + "/" + "India Army" + "/" + "Video" + " folder", Toast.LENGTH_LONG).show();
                                    DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                                    long id = dm.enqueue(request);

                                    DownloadManager.Query query = new DownloadManager.Query();
                                    // Status mask 31 combines pending, running, paused, successful
                                    // and failed; the id filter keeps only the download just
                                    // enqueued.
                                    query.setFilterByStatus(31);
                                    query.setFilterById(id);
                                    // poll on the main looper until this download has finished or failed
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                        Cursor cursor = dm.query(query);
                                        if (cursor.moveToFirst()) {
                                            Log.i("FLAG", "Downloading");
                                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                            cursor.close();
                                            String message;
                                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                                Log.i("FLAG", "done");
                                                try {
                                                    Uri.parse("file://" + new File(Environment.getExternalStorageDirectory().toString() + "/" + "India Army" + "/" + "Video" + "/" + videos.get(position).thumbnail).getAbsolutePath());
                                                    return;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    message = "Error!";
                                                }
                                            } else {
                                                if (status != DownloadManager.STATUS_FAILED) {
                                                    // Pending, running and paused states: not final
                                                    // yet, ask again in 500 ms.
                                                    new Handler(Looper.getMainLooper()).postDelayed(this, 500);
                                                    return;
                                                }
                                                Log.i("FLAG", "Fail");
                                                message = "failed downloading video ";
                                            }
                                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        cursor.close();
                                        // the download is gone (no row): it ends as a failed one
                                        Toast.makeText(context, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {

                            // Runtime permission requests exist only from API 23; below that the
                            // branch does nothing, and the context must be an Activity or the cast
                            // throws.
                            if (Build.VERSION.SDK_INT >= 23) {
                                ActivityCompat.requestPermissions((Activity) context, new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                }, requestCode);
                            }
                        }

                    } else {

                        File file1 = new File(Environment.getExternalStorageDirectory().toString() + "/" + "India Army" + "/" + "Video" + "/" + videos.get(position).thumbnail);

                        // The app's file provider hands out the saved video (a file URI would
                        // fail from Android 7 on); the read grant flag applies to it.
                        Uri uri = FileProvider.getUriForFile(context, "com.jaltenor.indiaarmy.provider", file1);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Let i introduce India Army app.\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\nLearn more by installing India Army app");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(shareIntent, "Share audio File"));
                    }
                }

            });

            videoViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VideoListActivity) context).playVideo(position);
                }
            });

            videoViewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + "India Army" + "/" + "Video" + "/" + videos.get(position).thumbnail);

                    if (!file.exists()) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            // The download starts only when this check on the context passes;
                            // otherwise the tap is silently ignored.
                            if (Utils.isNetworkAvailable(context)) {
                                try {
                                    downloadVideo(position);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {

                            if (Build.VERSION.SDK_INT >= 23) {
                                ActivityCompat.requestPermissions((Activity) context, new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                }, requestCode);
                            }
                        }

                    } else {
                        // An existing local file blocks a second download and shows a notice
                        // instead.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("This file has already been downloaded");
                        AlertDialog alert = builder.create();
                        alert.show();
                    }


                }
            });
        } else {
            //show Native add
            String GNative = prefs.sharedPreferences.getString("Gnative", "");
            final TemplateView templateView = ((AdViewHolder) holder).adView;

            // Ad rows build a fresh ad loader on every bind, using the native unit id stored
            // during the splash step; an empty id is passed through unchanged.
            NativeAdBinder adBinder = new NativeAdBinder(this, templateView);
            VideoAdListener adListener = new VideoAdListener(this);
            NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
            AdLoader adLoader = new AdLoader.Builder(context, GNative)
                    .forUnifiedNativeAd(adBinder)
                    .withAdListener(adListener)
                    .withNativeAdOptions(adOptions)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }


    @Override
    public int getItemViewType(int position) {

        // A row is an ad only when its entry in items equals the string "ad".
        if (items.get(position).equals("ad")) {
            return FB_AD;
        }
        return VIDEO;
    }

    @Override
    public int getItemCount() {
        // Every entry of items is a row, ad markers included.
        return items.size();
    }


    public class AdViewHolder extends RecyclerView.ViewHolder {
        public TemplateView adView;

        public AdViewHolder(View view) {
            super(view);
            adView = (TemplateView) view.findViewById(R.id.my_template);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail, transparentImage, shareButton, downloadButton;
        public TextView nameView;
        public CardView cardView;


        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageView);
            transparentImage = itemView.findViewById(R.id.img_transparent);
            nameView = itemView.findViewById(R.id.lvideoName);
            cardView = itemView.findViewById(R.id.cardview);
            shareButton = itemView.findViewById(R.id.lvshare);
            downloadButton = itemView.findViewById(R.id.lvdownload);

        }
    }

    /**
     * Enqueues the video for this row into the public India Army/Video folder and returns without
     * waiting for the result.
     */
    public final void downloadVideo(int position) {

        File savePath = new File(Environment.getExternalStorageDirectory() + "/" + "India Army" + "/" + "Video");
        if (!savePath.exists()) {
            // Only the last folder level is created; if India Army is missing, mkdir fails and the
            // download manager handles the destination itself.
            savePath.mkdir();
        }

        String downloadUrl = VideoListActivity.videourl + videos.get(position).thumbnail;


        Uri downloadUri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setTitle(videos.get(position).thumbnail);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir("/India Army/Video", videos.get(position).thumbnail);

        // The toast appears as soon as the request is queued, before any bytes arrive, so it also
        // shows for downloads that later fail.
        Toast.makeText(context, videos.get(position).thumbnail + "video is saved in " + Environment.getExternalStorageDirectory() + "/" + "India Army" + "/" + "Video" + " folder", Toast.LENGTH_LONG).show();
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
    }

}
