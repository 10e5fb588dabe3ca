/*
 * RecyclerView adapter that shows StatusItem images as cards and carries out their download and
 * share actions. Each bind loads the image from StatusListActivity.BASE_URL plus the item's name
 * with Picasso and attaches click listeners that capture the holder's position. The three
 * AsyncTask inner classes share one flow: on a worker thread they fetch the image through
 * fetchBitmap and openStream, re-encode it as JPEG and write it to the Downloads folder as
 * position plus name. Back on the UI thread they report the result and, for the share tasks, send
 * the file.
 */
package app.status;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.Selectable;
import app.ui.list.StatusViewHolder;

import com.squareup.picasso.Picasso;
import com.jaltenor.indiaarmy.R;
import com.jaltenor.indiaarmy.StatusListActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter<StatusViewHolder> {
    /**
     * Context for the dialogs, toasts, permission checks and intents used by the tasks and click
     * listeners.
     */
    public Activity activity;
    /**
     * Replaced by the constructor's list, which is kept by reference; positions in it also prefix
     * the saved file names.
     */
    public List<StatusItem> statuses = new ArrayList<StatusItem>();
    /**
     * Holds the item of the most recent bind only; each onBindViewHolder overwrites it.
     */
    public StatusItem currentStatus;
    /**
     * PreviewClickListener casts this to StatusListActivity to open the preview.
     */
    public final Selectable listener;

    public StatusAdapter(Activity activity, List<StatusItem> statuses, Selectable listener) {
        this.activity = activity;
        this.statuses = statuses;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull StatusViewHolder holder, int position) {

        currentStatus = statuses.get(position);
        // Each image gets a name unique to its position, e.g. position 3 gives "3_image".
        ViewCompat.setTransitionName(holder.image, String.valueOf(position) + "_image");
        // New listeners are made on every bind so each captures the position this holder now
        // shows; a recycled holder gets fresh ones.
        holder.share.setOnClickListener(new DownloadClickListener2(this, position));
        holder.wshare.setOnClickListener(new ShareClickListener(this, position));
        holder.download.setOnClickListener(new SaveClickListener(this, position));
        holder.cardView.setOnClickListener(new PreviewClickListener(this, holder, position));
        // Picasso loads asynchronously and cancels an earlier request on the same ImageView, so a
        // recycled card does not keep loading its old image.
        Picasso.get().load(StatusListActivity.BASE_URL + currentStatus.name).into(holder.image, null);
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    @NonNull
    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every card, whatever the view type, uses the status_activity layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_activity, parent, false);
        return new StatusViewHolder(itemView);
    }

    /**
     * Downloads one status image, saves it and sends it into WhatsApp.
     */
    public class ShareTask extends AsyncTask<String, String, Object> {

        /**
         * Created in onPreExecute on the UI thread and dismissed in onPostExecute on both
         * outcomes.
         */
        public ProgressDialog progressDialog;

        @Override
        public Object doInBackground(String... urls) {
            // The single argument is the list position as text, not a URL; it also becomes the
            // saved file's prefix.
            int id = Integer.parseInt(urls[0]);
            Log.e("Directory", "start Save");
            StatusItem status = statuses.get(id);
            // fetchBitmap returns null on a failed or non-200 response: nothing is saved then.
            Bitmap fetchBitmap = StatusAdapter.this.fetchBitmap(StatusListActivity.BASE_URL + status.name);
            Log.e("Directory", String.valueOf(fetchBitmap));
            if (fetchBitmap == null) {
                return null;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The image is re-encoded as JPEG at full quality, whatever format the server sent.
            fetchBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            File externalStoragePublicDirectory = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS);
            // If the folder cannot be made, createNewFile below throws and the task returns null.
            if (!externalStoragePublicDirectory.exists()) {
                externalStoragePublicDirectory.mkdirs();
            }
            // The list index goes in front of the stored name; the click listeners check that name.
            File file2 = new File(externalStoragePublicDirectory + File.separator, id + status.name);
            Log.e("file", String.valueOf(file2.getAbsoluteFile()));
            try {
                // createNewFile leaves an existing file in place, and the stream below then
                // overwrites it.
                file2.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.close();
            } catch (IOException e) {
                Log.e("Directory", e.toString());
                e.printStackTrace();
                // A partly written file is removed so the click listeners do not later see it as
                // already downloaded.
                file2.delete();
                return null;
            }
            // A file URI is returned here and turned into a content URI in onPostExecute.
            return Uri.fromFile(file2);
        }

        @Override
        public void onPostExecute(Object obj) {
            // Null means the fetch or the write failed.
            final Uri uri = (Uri) obj;
            if (uri == null) {
                progressDialog.dismiss();
                Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(activity, "Download Successfully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The saved file goes out through the app's file provider; setPackage limits sharing to
            // WhatsApp, and if it is missing, startActivity throws.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.jaltenor.indiaarmy.provider", new File(uri.getPath())));
            // The text extra adds a link to this app's store page alongside the image.
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            intent.setPackage("com.whatsapp");
            activity.startActivity(Intent.createChooser(intent, "Share to"));
            progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            // ProgressDialog.show needs the UI thread; AsyncTask calls onPreExecute there before
            // doInBackground starts.
            progressDialog = ProgressDialog.show(activity,
                    "Downloading...", "Please Wait Until Download Image !!");
        }

        @Override
        public void onProgressUpdate(String... strings) {
        }
    }

    /**
     * Returns null on I/O errors or when openStream yields no stream (a status other than 200).
     */
    public Bitmap fetchBitmap(String str) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = openStream(str);
            if (inputStream != null) {
                // decodeStream returns null for data it cannot decode, which callers treat like a
                // failed download.
                bitmap = BitmapFactory.decodeStream(inputStream);
                // The stream is closed only when one was opened; a null from openStream leaves
                // nothing to close.
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public final InputStream openStream(String str) throws IOException {
        InputStream inputStream = null;
        URLConnection openConnection = new URL(str).openConnection();
        // A non-HTTP URL, such as a file URL, fails before any request is made.
        if (!(openConnection instanceof HttpURLConnection)) {
            throw new IOException("Not an HTTP connection");
        }
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
            httpURLConnection.setAllowUserInteraction(false);
            // Redirects within the same protocol are followed; the final status decides whether a
            // stream is returned.
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            // Any status other than 200, including 204 or 206, yields null instead of a stream.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = httpURLConnection.getInputStream();
            }
            return inputStream;
        } catch (Exception e) {
            // Every failure while connecting, from a bad method to a socket error, becomes one
            // IOException without the original cause.
            throw new IOException("Error connecting");
        }
    }

    /**
     * Same download and save steps as ShareTask, ending with a toast only.
     */
    public class SaveTask extends AsyncTask<String, String, Object> {

        public ProgressDialog progressDialog;

        @Override
        public Object doInBackground(String... urls) {
            // The position string from SaveClickListener indexes the list and prefixes the file
            // name.
            int id = Integer.parseInt(urls[0]);
            Log.e("Directory", "start Save");
            StatusItem status = statuses.get(id);
            Log.e("download urlll", StatusListActivity.BASE_URL + status.name);
            Bitmap fetchBitmap = StatusAdapter.this.fetchBitmap(StatusListActivity.BASE_URL + status.name);
            Log.e("Directory", String.valueOf(fetchBitmap));
            if (fetchBitmap == null) {
                return null;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            fetchBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            File externalStoragePublicDirectory = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS);
            if (!externalStoragePublicDirectory.exists()) {
                externalStoragePublicDirectory.mkdirs();
            }
            // Must match the path SaveClickListener and ShareClickListener check, or they would
            // start repeat downloads.
            File file2 = new File(externalStoragePublicDirectory + File.separator, id + status.name);
            Log.e("file", String.valueOf(file2.getAbsoluteFile()));
            try {
                file2.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.close();
            } catch (IOException e) {
                Log.e("Directory", e.toString());
                e.printStackTrace();
                // Removing the failed file keeps the existence checks from reporting a download
                // that never completed.
                file2.delete();
                return null;
            }
            return Uri.fromFile(file2);
        }

        @Override
        public void onPostExecute(Object obj) {
            final Uri uri = (Uri) obj;
            if (uri == null) {
                progressDialog.dismiss();
                Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(activity, "Download Successfully", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(activity,
                    "Downloading...", "Please Wait Until Download Image !!");
        }

        @Override
        public void onProgressUpdate(String... strings) {
        }
    }

    /**
     * Same steps as ShareTask, but the share sheet is open to any app rather than WhatsApp.
     */
    public class SaveAndShareTask extends AsyncTask<String, String, Object> {

        public ProgressDialog progressDialog;

        @Override
        public Object doInBackground(String... urls) {
            // Expects a list position as text; a non-number throws NumberFormatException on the
            // worker thread.
            int id = Integer.parseInt(urls[0]);
            Log.e("Directory", "start Save");
            StatusItem status = statuses.get(id);
            Bitmap fetchBitmap = StatusAdapter.this.fetchBitmap(StatusListActivity.BASE_URL + status.name);
            Log.e("Directory", String.valueOf(fetchBitmap));
            if (fetchBitmap == null) {
                return null;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            fetchBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            File externalStoragePublicDirectory = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS);
            if (!externalStoragePublicDirectory.exists()) {
                externalStoragePublicDirectory.mkdirs();
            }
            File file2 = new File(externalStoragePublicDirectory + File.separator, id + status.name);
            Log.e("file", String.valueOf(file2.getAbsoluteFile()));
            try {
                file2.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.close();
            } catch (IOException e) {
                Log.e("Directory", e.toString());
                e.printStackTrace();
                file2.delete();
                return null;
            }
            return Uri.fromFile(file2);
        }

        @Override
        public void onPostExecute(Object obj) {
            final Uri uri = (Uri) obj;
            if (uri == null) {
                progressDialog.dismiss();
                Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(activity, "Download Successfully", Toast.LENGTH_SHORT).show();
            // uri.getPath gives back the absolute path of the file written in doInBackground.
            final File file = new File(uri.getPath());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            Log.e("Directory", uri.getPath());
            intent.setType("image/*");
            // A file URI would fail with FileUriExposedException from Android 7 on: the app's file
            // provider hands out the saved file.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.jaltenor.indiaarmy.provider", file));
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            // No package is set, so the chooser lets the user pick the receiving app.
            activity.startActivity(Intent.createChooser(intent, "Share Status"));
            // The dialog closes only after the chooser is started.
            progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(activity,
                    "Downloading...", "Please Wait Until Download Image !!");
        }

        @Override
        public void onProgressUpdate(String... strings) {
        }
    }
}
