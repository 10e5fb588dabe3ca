/*
 * Shows a list of status pictures one per page in a pager, with a horizontal row of indicators
 * that both follows and drives the current page, plus floating buttons that save the shown picture
 * to Downloads and can then share it. The constructor hands over the list and the start index.
 * onViewCreated wires the buttons, builds the pager and indicator list, marks the start item, and
 * registers a page listener that keeps selectedIndex, selectedItem and each item's selected flag
 * in step. The download and two share buttons each look for an existing saved file, check storage
 * permission and network, and then start one of three AsyncTasks. Each task fetches the picture
 * through loadBitmap and openStream on a worker thread, writes it as a JPEG, and reports back on
 * the main thread; the two share tasks then send the file through a content URI.
 */
package app.status.picture;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import common.util.Utils;
import app.ui.list.ItemSelectionHost;
import app.ui.list.IndicatorAdapter;
import app.status.StatusItem;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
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

import static android.os.Environment.DIRECTORY_DOWNLOADS;

/**
 * Pages through status pictures and lets the user download or share the current one.
 */
public class StatusPictureFragment extends Fragment implements ItemSelectionHost {
    /**
     * Single horizontal row of indicators, one per item. Tapping a page image shows or hides it,
     * and touching it collapses the action menu.
     */
    public RecyclerView indicatorList;
    public StatusPagerAdapter pagerAdapter;
    /**
     * Created in onViewCreated. onItemSelected moves it, so indicator taps only work once the view
     * exists.
     */
    public ViewPager pager;
    /**
     * Image view of the page the adapter built most recently. Neighbouring pages are built ahead
     * of time, so it may belong to a page other than the one shown.
     */
    public ImageView pageImage;
    /**
     * The caller's list, held as given. The fragment writes each item's selected flag, so the
     * marks stay on the caller's objects after this fragment goes away.
     */
    public List<StatusItem> items =new ArrayList<>();
    /**
     * Page shown first. onViewCreated reads items.get(startIndex), so it must be a valid index
     * whenever items is non-empty.
     */
    public int startIndex;
    /**
     * Stays -1 until onViewCreated marks the start page. After that it is the index of the one
     * item whose selected flag is true, and it is also the number put in front of saved file
     * names.
     */
    public int selectedIndex = -1;
    /**
     * Item of the page instantiated last, overwritten on every instantiateItem call.
     */
    public StatusItem pageItem;
    /**
     * Item of the shown page, read by the click handlers and by all three tasks for the name used
     * in both the URL and the saved file name.
     */
    public StatusItem selectedItem;
    /**
     * BASE_URL plus the name of the page selected last. Only onPageSelected sets it, so it stays
     * null for the start page until the user swipes.
     */
    public String selectedUrl;
    /**
     * Used for Glide loads and for the tasks' toasts and intents. It stays null after the
     * no-argument constructor, but onViewCreated then returns early because items is empty.
     */
    public Context context;

    /**
     * Stores the list, start index and context as passed. Nothing is validated here, so a bad
     * position only fails later in onViewCreated.
     */
    public StatusPictureFragment(List<StatusItem> status, int position, Context context) {
        this.items=status;
        this.startIndex=position;
        this.context=context;
    }

    /**
     * For the framework, which recreates the fragment (on rotation or process restore) without
     * its list; onViewCreated then closes it.
     */
    public StatusPictureFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching. The framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.picture_browser, container, false);
    }



    /**
     * Builds the whole screen in a fixed order: buttons, pager, indicator list, start-page marks,
     * and then the page listener. The marks must be set before the listener is added, because
     * setCurrentItem fires no callback for a listener that is not yet registered.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // An empty list can only be paged as zero pages, and items.get(startIndex) below would
        // throw, so the fragment leaves instead.
        if (items.isEmpty()) {
            // recreated without a list to page through: back to the grid
            requireFragmentManager().popBackStack();
            return;
        }

        // The expandable menu that holds the action buttons. Page changes and touches on the
        // indicator list collapse it.
        final FloatingActionsMenu menu = (FloatingActionsMenu) view.findViewById(R.id.multiple_actions_down);
        final FloatingActionButton actionButton = new FloatingActionButton(getContext(), null);
        actionButton.setTitle("Hide/Show Action above");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.collapse();

            }
        });

        FloatingActionButton shareButton =(FloatingActionButton)view.findViewById(R.id.flot_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClick:== ");

                // The existence check looks for the shown picture's saved name (its index, then
                // its name) under Downloads. When the file is present, a dialog is shown instead
                // of sharing.
                String path = Environment.getExternalStorageDirectory().toString()+"/"+ DIRECTORY_DOWNLOADS+"/"+selectedIndex+selectedItem.name;
                File directory = new File(path);
                if (!directory.exists()) {
                    Log.e("Directory", "NO");
                    Toast.makeText(getActivity(), "Please Wait Untile Download !!", Toast.LENGTH_SHORT).show();
                    // The save only starts when write permission is held and the network check
                    // passes. With no network, the tap ends after the toast and nothing else
                    // happens.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (Utils.isNetworkAvailable(getActivity())) {
                            try {
                                // A null name is skipped here, so no task starts. The index
                                // travels as a string and doInBackground parses it back into the
                                // file-name prefix.
                                if(selectedItem.name!=null)
                                    new ShareChooserTask().execute(String.valueOf(selectedIndex));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Runtime permission requests exist only from M onward. On older versions
                        // this branch does nothing. Both read and write are requested with request
                        // code 297, and this handler starts no task in that case.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 297);

                        }
                    }
                } else {
                    Log.e("Directory", "already");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("This file has already been downloaded");
                    builder.create().show();
                }
            }
        });

        FloatingActionButton downloadButton =(FloatingActionButton)view.findViewById(R.id.button_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // path and tempPath hold the same string. File.toString and implicit concatenation
                // give the same path, and only tempPath is used for the existence check.
                String path = Environment.getExternalStorageDirectory().toString()+"/"+ DIRECTORY_DOWNLOADS+"/"+selectedIndex+selectedItem.name;
                Log.e("file detail",path);
                String tempPath= Environment.getExternalStorageDirectory()+"/"+DIRECTORY_DOWNLOADS+"/"+selectedIndex+selectedItem.name;
                File directory = new File(tempPath);
                if (!directory.exists()) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (Utils.isNetworkAvailable(getActivity())) {

                            try {
                                // Unlike the share button, no null-name check happens before the
                                // task starts.
                                new DownloadTask().execute(String.valueOf(selectedIndex));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 297);
                        }
                    }
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("This file has already been downloaded");
                    builder.create().show();
                }

            }
        });



        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        Paint paint = circle.getPaint();
        paint.setColor(getResources().getColor(R.color.white));

        // Follows the same check sequence as the general share button, but starts the task that
        // limits the send to a single app.
        FloatingActionButton whatsappShare=(FloatingActionButton)view.findViewById(R.id.share_whatsapp);
        whatsappShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = Environment.getExternalStorageDirectory().toString()+"/"+ DIRECTORY_DOWNLOADS+"/"+selectedIndex+selectedItem.name;
                File directory = new File(path);
                if (!directory.exists()) {
                    Toast.makeText(getActivity(), "Please Wait Untile Download !!", Toast.LENGTH_SHORT).show();
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (Utils.isNetworkAvailable(getActivity())) {
                            try {
                                new WhatsAppShareTask().execute(String.valueOf(selectedIndex));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 297);
                        }
                    }
                } else {
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("This file has already been downloaded");
                        builder.create().show();
                    }
                }

            }
        });
        FloatingActionButton card1 = new FloatingActionButton(getContext(), null);
        card1.setTitle("Added once");
        FloatingActionButton card2 = new FloatingActionButton(getContext(), null);
        card2.setTitle("Added twice");

        // An offscreen limit of 3 keeps up to three pages built on each side of the current one,
        // so instantiateItem runs for those neighbours too.
        pager = (ViewPager) view.findViewById(R.id.imagePager);
        pagerAdapter = new StatusPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(3);
        // Called before the page listener is added, so onPageSelected does not run for the start
        // page. The lines below set its state by hand.
        pager.setCurrentItem(startIndex);

        String baseUrl= StatusListActivity.BASE_URL;
        String videoName=items.get(startIndex).name;

        // selectedItem must already be set here, because the buttons read its name before any
        // swipe has happened.
        selectedItem=items.get(startIndex);

        indicatorList = (RecyclerView) view.findViewById(R.id.indicatorRecycler);


        // A span count of 1 with horizontal orientation gives a single scrolling row.
        indicatorList.setLayoutManager(new GridLayoutManager(getContext(), 1,RecyclerView.HORIZONTAL, false));
        // The fragment is passed as the selection host, so a tapped indicator comes back through
        // onItemSelected.
        RecyclerView.Adapter indicatorAdapter = new IndicatorAdapter(items, getContext(), this);
        indicatorList.setAdapter(indicatorAdapter);

        // Marks the start page in the indicator list before any page-change callback fires, after
        // clearing the marks left from an earlier opening. It also sets the baseline that the
        // listener clears later.
        for (StatusItem item : items) {
            item.selected = false;
        }
        items.get(startIndex).selected=true;
        selectedIndex=startIndex;
        indicatorAdapter.notifyDataSetChanged();
        indicatorList.scrollToPosition(startIndex);


        // Only onPageSelected does anything. Scroll progress and state changes are ignored.
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {

                // Exceptions from the lookup or the log are swallowed. The pager count equals
                // items.size(), so position is within the list whenever the list hasn't shrunk.
                try{
                    menu.collapse();
                    selectedItem=items.get(position);
                    selectedUrl=StatusListActivity.BASE_URL+items.get(position).name;
                    Log.e("TAG", "onPageSelected:------- "+StatusListActivity.BASE_URL+items.get(position).name );


                }catch (Exception e){
                }

                // Clears the old mark before setting the new one, so exactly one item stays
                // marked. For example, swiping from page 2 to page 5 sets items[2] to false and
                // items[5] to true, and selectedIndex becomes 5. The -1 guard covers the case
                // where no mark has been set yet.
                if (selectedIndex != -1) {
                    items.get(selectedIndex).selected=false;
                }

                selectedIndex = position;

                items.get(position).selected=true;
                // Rebinds every indicator, because both the old and the new position changed.
                indicatorList.getAdapter().notifyDataSetChanged();
                indicatorList.scrollToPosition(position);

            }
        };
        // register the listener with the pager
        pager.addOnPageChangeListener(pageListener);


        // Collapses the menu on any touch of the indicator list.
        indicatorList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                menu.collapse();


                // Returning false leaves the event unconsumed, so the list still scrolls and its
                // items still receive taps.
                return false;
            }
        });





    }

    /**
     * A tapped indicator moves the pager to its picture; the page listener then moves the mark.
     */
    @Override
    public void onItemSelected(int position) {
        // A position different from the current one triggers onPageSelected, which moves the
        // marks. Tapping the indicator already shown changes nothing, because the pager fires no
        // callback for it.
        pager.setCurrentItem(position);
    }
    /**
     * Fetches the shown picture and saves it under Downloads with no follow-up action. Its result
     * is a file Uri, or null when the fetch or write fails.
     */
    public class DownloadTask extends AsyncTask<String, String, Uri> {

        /**
         * Set in doInBackground and read in onPostExecute, so the success toast can show the full
         * saved path.
         */
        public File downloadedFile = null;

        /**
         * Runs on the main thread before doInBackground. The dialog it stores is dismissed in
         * onPostExecute on both the success and the error path.
         */
        @Override
        public void onPreExecute() {

            // Show progress dialog
            progressDialog = ProgressDialog.show(getActivity(), "Downloading...", "Please Wait Until Download Image !!");
        }

        @Override
        public Uri doInBackground(String... params) {

            // The index string passed to execute, for example "3" becomes 3. A non-numeric value
            // throws NumberFormatException on the worker thread.
            int resolution = Integer.parseInt(params[0]);
            Log.e("Directory", "start Save");

            Log.e("download urlll",StatusListActivity.BASE_URL+selectedItem.name);
            File outputFile = null;
            // The URL is BASE_URL plus the item name, as in the pager. A response other than 200
            // gives a null stream from openStream and a null bitmap: nothing is saved then.
            Bitmap bitmap = loadBitmap(StatusPictureFragment.this, StatusListActivity.BASE_URL + selectedItem.name + "");
            Log.e("Directory",String.valueOf(bitmap));
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Re-encodes whatever format the server sent as a JPEG at quality 100. The saved name
            // keeps the item's own name, extension included.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String tempPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
            File folder = new File(tempPath);
            // Create direcotory if not exists
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File wallpaperDirectory = new File(
                    folder + File.separator);

            // The saved name is the task parameter (the shown picture's index) placed in front of
            // the item name. For example, index 3 and "flag.jpg" give "3flag.jpg", the name that
            // the click handlers check.
            outputFile = new File(wallpaperDirectory, resolution + selectedItem.name);
            downloadedFile = outputFile;
            Log.e("file",String.valueOf(outputFile.getAbsoluteFile()));
            try {
                // createNewFile returns false if the file already exists. FileOutputStream then
                // truncates it and writes over it.
                outputFile.createNewFile();
                FileOutputStream fo = new FileOutputStream(outputFile);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (IOException e) {
                Log.e("Directory",e.toString());
                e.printStackTrace();
                // Removes whatever partial file the failed write left, so the existence checks in
                // the click handlers do not treat it as already downloaded.
                outputFile.delete();
                return null;
            }
            // A file-scheme Uri. Only its path is used later.
            return Uri.fromFile(outputFile);
        }

        @Override
        public void onProgressUpdate(String... values) {

        }

        @Override
        public void onPostExecute(Uri result) {

            // A null result is a failed fetch or write. The fragment's context is used, as the
            // fragment may have been left (and detached) before the download ends.
            if (result == null) {
                progressDialog.dismiss();
                Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Download Successfully" + downloadedFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();

        }

        public ProgressDialog progressDialog;
    }

    /**
     * Static helper that calls back into the fragment's openStream. It returns null when no stream
     * comes back, when BitmapFactory cannot decode the bytes, or when an IOException occurs.
     * Callers treat null as a failure.
     */
    public static Bitmap loadBitmap(StatusPictureFragment fragment, String url) {
        Bitmap bm = null;
        InputStream is = null;


        try {
            is = fragment.openStream(url);
            if (is != null) {
                bm = BitmapFactory.decodeStream(is);
                // Closed only when a stream was opened, after decoding has read it.
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Performs an HTTP GET on the link and returns the response body stream only for status 200.
     * URLs that do not open an HttpURLConnection are rejected with an IOException.
     */
    public final InputStream openStream(String link) throws IOException {
        final URL url = new URL(link);
        final URLConnection c = url.openConnection();
        if (!(c instanceof HttpURLConnection)) {
            throw new IOException("Not an HTTP connection");
        }

        try {
            HttpURLConnection http = (HttpURLConnection) c;
            http.setAllowUserInteraction(false);
            // Redirects are followed automatically, but HttpURLConnection does not follow a
            // redirect that switches protocol, such as http to https.
            http.setInstanceFollowRedirects(true);
            http.setRequestMethod("GET");
            http.connect();
            int response = http.getResponseCode();
            // Any other status, such as 404 or an unfollowed 3xx, falls through and returns null
            // rather than throwing.
            if (response == HttpURLConnection.HTTP_OK) {
                final InputStream is = http.getInputStream();
                return is;
            }
        } catch (Exception e) {
            // Any failure while connecting becomes a new IOException with a fixed message, so the
            // original cause is not passed on.
            throw new IOException("Error connecting");
        }
        return null;
    }





    /**
     * Builds one page per item. The page count is tied to items.size(), and every page is a
     * freshly inflated layout.
     */
    public class StatusPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key returned by instantiateItem is the page view itself, so identity comparison
            // is enough.
            return (view == object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View bookimagelayout;
            LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent and added to the container below, so the pager owns the
            // page's attachment.
            bookimagelayout = inflater.inflate(R.layout.picture_browser_pager, null);

            pageImage = (ImageView) bookimagelayout.findViewById(R.id.image);
            // Gives each page image a unique transition name built from its position, such as
            // "4picture" for position 4.
            ViewCompat.setTransitionName(pageImage, String.valueOf(position) + "picture");
            pageItem = items.get(position);

            Log.e("TAG", "instantiateItem:---- "+StatusListActivity.BASE_URL+pageItem.selected);

            // Loads BASE_URL plus the item name, the same address the save tasks fetch, scaled
            // with fitCenter to fit inside the view.
            RequestBuilder<Drawable> requestBuilder =Glide
                    .with(context)

                    .load(StatusListActivity.BASE_URL+pageItem.name);

            RequestOptions requestOptions = new RequestOptions().fitCenter();

            requestBuilder
                    .apply(requestOptions)
                    .into(pageImage);

            // Tapping a picture toggles the indicator row between visible and gone.
            pageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(indicatorList.getVisibility()== View.GONE){
                        indicatorList.setVisibility(View.VISIBLE);
                    }else {
                        indicatorList.setVisibility(View.GONE);
                    }
                }
            });






            container.addView(bookimagelayout);
            return bookimagelayout;
        }

        /**
         * Removes the page view that instantiateItem returned for this position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }



    /**
     * Performs the same fetch and save as DownloadTask, then sends the saved image through a share
     * intent limited to one target app.
     */
    public class WhatsAppShareTask extends AsyncTask<String, String, Uri> {


        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {

            // Show progress dialog
            progressDialog = ProgressDialog.show(getActivity(), "Downloading...", "Please Wait Until Download Image !!");

        }

        @Override
        public Uri doInBackground(String... params) {

            int resolution = Integer.parseInt(params[0]);
            Log.e("Directory", "start Save");
            File outputFile = null;
            Bitmap bitmap = loadBitmap(StatusPictureFragment.this, StatusListActivity.BASE_URL + selectedItem.name + "");
            Log.e("Directory",String.valueOf(bitmap));
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String tempPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
            File folder = new File(tempPath);
            // Create direcotory if not exists
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File wallpaperDirectory = new File(
                    folder + File.separator);

            // Uses the same index-plus-name format as DownloadTask, so a later tap on any of the
            // three buttons finds this file and shows the already-downloaded dialog.
            outputFile = new File(wallpaperDirectory, resolution + selectedItem.name);
            Log.e("file",String.valueOf(outputFile.getAbsoluteFile()));
            try {
                outputFile.createNewFile();
                FileOutputStream fo = new FileOutputStream(outputFile);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (IOException e) {
                Log.e("Directory",e.toString());
                e.printStackTrace();
                outputFile.delete();
                return null;
            }
            return Uri.fromFile(outputFile);
        }

        @Override
        public void onProgressUpdate(String... values) {
        }

        @Override
        public void onPostExecute(Uri uri) {
            if (uri == null) {
                progressDialog.dismiss();
                Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Download Successfully", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The saved file goes out through the app's file provider, e.g.
            // "content://com.jaltenor.indiaarmy.provider/downloads/3flag.jpg". setPackage then
            // limits the chooser to that one app.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.jaltenor.indiaarmy.provider", new File(uri.getPath())));
            // Adds the store page address for this app, built from its package name, as text
            // alongside the image.
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" +context.getPackageName());
            intent.setPackage("com.whatsapp");
            // Wrapping the intent in a chooser means the system shows a chooser even when only one
            // app matches.
            context.startActivity(Intent.createChooser(intent, "Share to"));
            progressDialog.dismiss();

        }
    }




    public class ShareChooserTask extends AsyncTask<String, String, Uri> {


        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {

            // Show progress dialog
            progressDialog = ProgressDialog.show(getActivity(), "Downloading...", "Please Wait Until Download Image !!");

        }

        @Override
        public Uri doInBackground(String... params) {

            int resolution = Integer.parseInt(params[0]);
            Log.e("Directory", "start Save");
            File outputFile = null;
            Bitmap bitmap = loadBitmap(StatusPictureFragment.this, StatusListActivity.BASE_URL + selectedItem.name + "");
            Log.e("Directory",String.valueOf(bitmap));
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String tempPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
            File folder = new File(tempPath);
            // Create direcotory if not exists
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File wallpaperDirectory = new File(
                    folder + File.separator);

            outputFile = new File(wallpaperDirectory, resolution + selectedItem.name);
            Log.e("file",String.valueOf(outputFile.getAbsoluteFile()));
            try {
                outputFile.createNewFile();
                FileOutputStream fo = new FileOutputStream(outputFile);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (IOException e) {
                Log.e("Directory",e.toString());
                e.printStackTrace();
                outputFile.delete();
                return null;
            }
            return Uri.fromFile(outputFile);
        }

        @Override
        public void onProgressUpdate(String... values) {
        }

        @Override
        public void onPostExecute(Uri uri) {
            if (uri == null) {
                progressDialog.dismiss();
                Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Download Successfully", Toast.LENGTH_SHORT).show();

            // Turns the file Uri back into a File so FileProvider can produce a content URI that
            // the receiving app is allowed to read. getUriForFile throws IllegalArgumentException
            // if the file lies outside the provider's configured paths.
            File file = new File(uri.getPath());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            Log.e("Directory", uri.getPath());
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.jaltenor.indiaarmy.provider", file));
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            context.startActivity(Intent.createChooser(intent, "Share Status"));
            progressDialog.dismiss();

        }
    }

}
