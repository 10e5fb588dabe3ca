/*
 * Plays one entry of VideoListActivity's shared list in a web view that loads an embedded preview
 * page. It also lets the user step to neighbouring entries, toggle repeat and shuffle flags,
 * download the file and share it. onCreate reads the entry at VideoListActivity.selectedIndex,
 * builds the download URL into the static videoUrl and wires every button; later clicks rely on
 * that URL, on launchIntent and on the "video" extra that names the saved .mp4. Each
 * download-and-share button shows a dialog in progressDialog2, waits 500 ms and checks storage
 * permission and network. It then either shares the file already in Downloads, or enqueues it with
 * DownloadManager and polls its status on the main looper until it can share. Stepping forward or
 * back changes the shared index and restarts the activity with the same intent.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.status.ClickListenerRetry;
import app.status.DelayedTouchRunnable2;
import app.status.DispatchTouchRunnable;
import app.status.PermissionActivity;
import app.status.VideoWebViewClient;

import common.util.Utils;

import java.io.File;

/**
 * Acts as the click listener for the player buttons and as the listener for the brightness seek
 * bar, so both routes land in this class's onClick and seek-bar methods.
 */
public class VideoViewActivity extends PermissionActivity implements OnClickListener,OnSeekBarChangeListener {
	public ProgressBar progrss;
	/**
	 * Created and anchored to videoView in onCreate.
	 */
	public MediaController mediaController;
	public VideoView videoView;
	public ImageView playButton,downloadButton,shareButton,pauseButton,forwardButton,
			backwardButton,repeatButton,shuffleButton;
	public TextView videoNameView, currentDurationText, totalDurationText;
	/**
	 * Filled from the entry's url field and shown as the text of videoNameView.
	 */
	public String videoName;
	/**
	 * Download URL built from the entry id in onCreate and copied into the static videoUrl.
	 */
	public String videoLink;

	/**
	 * onClick keeps these mutually exclusive: turning either one on turns the other off, so at
	 * most one is true after any click.
	 */
	public boolean shuffleEnabled=false,repeatEnabled=false;
	/**
	 * Created with the activity on the main thread, so its posts run there; the only thing it
	 * carries is emptyRunnable.
	 */
	public Handler handler=new Handler();
	/**
	 * Snapshot of VideoListActivity.selectedIndex taken at the start of onCreate; the name and
	 * title lookups read the list at this copy.
	 */
	public int videoPosition;

	public WebView webView;
	/**
	 * Id of the current entry; it feeds both the download URL and the preview page address.
	 */
	public String videoId ;

	/**
	 * Set to this in onCreate; DownloadTask toasts through it and the share button passes it to
	 * shareByWhatsapp as the context.
	 */
	public Activity currentActivity;

	/**
	 * The intent this activity was started with; its "video" extra is the base name of the file in
	 * Downloads, and every restart reuses it.
	 */
	public Intent launchIntent;


	/**
	 * One dialog slot shared by every download and share path: each click assigns a new dialog
	 * here, and the polls and catch blocks dismiss whatever it holds after checking isShowing.
	 */
	public ProgressDialog progressDialog2;
	/**
	 * Passed with every storage permission request made here, so a result callback can tell these
	 * requests apart.
	 */
	public int permissionRequestCode = 297;

	/**
	 * Static so the static downloadVideo can read them; each onCreate overwrites both with the
	 * current entry's values, and videoTitle is the notification title of every download request
	 * built in this class.
	 */
	public static String videoUrl ;
	public static String videoTitle ;
    public LinearLayout adsLayout;

	/**
	 * Share buttons that each start a download-then-share flow; insta, facebook and whatsapp each
	 * end in a send limited to one package, while share opens the general chooser.
	 */
	public ImageView insta,facebook,whatsapp,share;

	/**
	 * Runs the download button's request off the main thread: onPreExecute swaps in a cancelable
	 * "Downloading..." dialog, doInBackground hands the request to downloadVideo, and completion
	 * and both cancel callbacks close the dialog. DownloadManager.enqueue returns as soon as the
	 * request is queued, so the dialog closes at that point and not when the file has arrived.
	 */
	public class DownloadTask extends AsyncTask<String, Integer, String>
	{
		@Override
        public void onPreExecute()
        {
			Toast.makeText(currentActivity,launchIntent.getStringExtra("video")+
							"video is saved in "+
							Environment.getExternalStorageDirectory()+
							"/India Army/Video/ folder",Toast.LENGTH_LONG).
					show();

			progressDialog2.dismiss(); // the download button's dialog gives way to this one
			// Indeterminate and cancelable are both true, so a back press can close this dialog
			// while the download carries on.
			progressDialog2=ProgressDialog.show(VideoViewActivity.this,
					"India Army Video Status","Downloading...",true,true);
			
		}
			
		@Override
		public String doInBackground(String... arg)
		{
			// Runs on a worker thread; it only builds and enqueues the request, so the result
			// string is fixed and onPostExecute ignores it.
			VideoViewActivity.downloadVideo(VideoViewActivity.this);
			String result = "Executed";
			return result;
		}
		
		@Override
		public void onPostExecute(String result)
        {
			// Guarded with isShowing because the user may already have cancelled the dialog.
			if(progressDialog2.isShowing())
			{
				progressDialog2.dismiss();
			}
		}
		@Override
        public void onCancelled(String s) {
            if(progressDialog2.isShowing())
            {
                progressDialog2.dismiss();
            }
            super.onCancelled(s);
        }

		@Override
        public void onCancelled() {

            if(progressDialog2.isShowing())
            {
                progressDialog2.dismiss();
            }
            super.onCancelled();
        }
	}
	
	/**
	 * Reads the selected entry, builds the download URL, wires the four share buttons, loads the
	 * preview page and hooks up the player buttons. Listeners read fields such as launchIntent and
	 * videoUrl at click time, after this method has returned.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_view_demo);

		// Placeholder, so isShowing and dismiss have an object to act on before any click assigns
		// a shown dialog.
		progressDialog2=new ProgressDialog(VideoViewActivity.this);
		videoPosition=VideoListActivity.selectedIndex;

		Log.e("TAG-position","onCreate: "+VideoListActivity.selectedIndex);

		adsLayout=findViewById(R.id.linear_ads);
		Log.e("videodata-link",VideoListActivity.videoList.get(VideoListActivity.selectedIndex).
					id);
		Log.e("videodata-id",VideoListActivity.videoList.get(VideoListActivity.selectedIndex).
				title);
		Log.e("videodata-name",VideoListActivity.videoList.get(VideoListActivity.selectedIndex).
				url);
		Log.e("videodata-video",VideoListActivity.videoList.get(VideoListActivity.selectedIndex).
				thumbnail);
		Log.e("videodata-thumb",VideoListActivity.videoList.get(VideoListActivity.selectedIndex).
				path);




		insta=findViewById(R.id.insta);
		facebook=findViewById(R.id.facebook);
		whatsapp=findViewById(R.id.whatsapp);
        share=findViewById(R.id.share);






		videoId=VideoListActivity.videoList.get(VideoListActivity.selectedIndex).
				id;

		Log.e("TAG","onCreate:-- "+videoId);

		// Builds a direct download address from the entry id with an export=download query; the
		// same string becomes videoUrl and is the source of every DownloadManager request in this
		// class.
		videoLink="https://drive.google.com/uc?id="+videoId+""+"&export=download";
		
		videoUrl = videoLink;

		Log.e("uripath",videoUrl);
         Uri uri=Uri.parse(videoUrl);

		// Share flow for the insta button: show a dialog, then 500 ms later check permission,
		// network and whether the file already exists.
		insta.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				Log.e("click insta","insta");

				{
					// Replaces whatever dialog progressDialog2 held; the delayed check and the
					// poll dismiss this one when they reach an outcome.
					progressDialog2 = ProgressDialog.show(VideoViewActivity.this, "India Army Video Status", "Instagram Share", true, true);

				}
				// The check runs 500 ms after the click, with the dialog already on screen.
				Handler handler1 = new Handler();
				handler1.postDelayed(new Runnable()
				{
					@Override
					public void run() {

						// Storage is touched only when write permission is granted; otherwise the
						// else branch closes the dialog and asks for permission.
						if(ContextCompat.checkSelfPermission(VideoViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
						{
							if(Utils.isNetworkAvailable(VideoViewActivity.this))
							{
								// Expected file is the public Downloads folder plus the "video"
								// extra plus ".mp4"; for an extra of "parade" this is
								// <storage>/Download/parade.mp4. If that file exists it is shared
								// without downloading again.
								File checkdir=new File(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/"+launchIntent.getStringExtra("video")+".mp4");
								if((!checkdir.exists()))
								{
									try
									{
										Uri uri= Uri.parse(videoUrl);
										// The request saves into public Downloads under the same
										// name checked above, so a finished download makes the
										// file exist for later clicks too.
										DownloadManager.Request request=new DownloadManager.Request(uri);
										request.setTitle(videoTitle);
										request.allowScanningByMediaScanner();
										request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
										request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,launchIntent.getStringExtra("video")+".mp4");
										final DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
										long id = downloadManager.enqueue(request);


										DownloadManager.Query query = new DownloadManager.Query();
										query.setFilterById(id);
										// The five status constants are distinct bit flags, so
										// OR-ing them lets the query match this download's row in
										// any of these states; the id filter narrows it to this
										// one download.
										query.setFilterByStatus(
												DownloadManager.STATUS_PAUSED|
														DownloadManager.STATUS_PENDING|
														DownloadManager.STATUS_RUNNING|
														DownloadManager.STATUS_SUCCESSFUL|
														DownloadManager.STATUS_FAILED);

										// Poll until the download has finished or failed
										// The poll ends only when the download's own row
										// reports a successful or failed status; paused, pending
										// and running rows fall through and the cursor is queried
										// again 500 ms later.
										new Handler(Looper.getMainLooper()).post(new Runnable()
										{
											@Override
											public void run() {
											if (isDestroyed()) return; // the player is gone: its wait ends with it
											// Each pass reads the row afresh, and the cursor is
											// closed on both branches before any outcome is
											// handled.
											Cursor c = downloadManager.query(query);
											if(c.moveToFirst())
											{
												// The status column is found by name; its value is
												// one of the five status flags.
												int state = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
												c.close();

												switch(state)
												{
													case DownloadManager.STATUS_PAUSED:
														break;
													case DownloadManager.STATUS_PENDING:
														break;
													case DownloadManager.STATUS_RUNNING:
														break;
													// Success means the file now sits at the Downloads
													// path. For a download that is pending on the first
													// pass, running on the next three and successful on
													// the fifth, the share starts about 2 s after the
													// poll began (passes at 0, 500, 1000, 1500 and 2000
													// ms).
													case DownloadManager.STATUS_SUCCESSFUL:

														if(progressDialog2.isShowing()){
															progressDialog2.dismiss();}


														try
														{

															if(progressDialog2.isShowing()){
																progressDialog2.dismiss();}

															{
																Log.e("  path movie",
																		Environment.getExternalStorageDirectory() + "/"
																				+ Environment.DIRECTORY_DOWNLOADS + "/" + launchIntent.getStringExtra("video") + ".mp4"+"  000");


																// shareVideoToApp rethrows its errors, so a file the
																// provider cannot name lands in the catch below and
																// shows "Error!".
																shareVideoToApp(VideoViewActivity.this, "video/*", Environment.getExternalStorageDirectory() + "/"
																		+ Environment.DIRECTORY_DOWNLOADS + "/" + launchIntent.getStringExtra("video") + ".mp4",
																		"com.instagram.android");

															}

														}
														catch(Exception ex)
														{
															if(progressDialog2.isShowing()){
																progressDialog2.dismiss();}
															ex.printStackTrace();

															Toast.makeText(VideoViewActivity.this, "Error!", Toast.LENGTH_SHORT).show();

														}

														// Returning here ends the poll, because no further
														// pass is posted.
														return;
													// Failure also ends the poll, with a toast instead
													// of a share.
													case DownloadManager.STATUS_FAILED:
														if(progressDialog2.isShowing()){
															progressDialog2.dismiss();}
														Toast.makeText(VideoViewActivity.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
														return;
												}
												new Handler(Looper.getMainLooper()).postDelayed(this, 500); // not final yet: ask again in 500 ms
											}
											else
											{
												c.close(); // no row: the download is gone
												if(progressDialog2.isShowing()){
													progressDialog2.dismiss();}
												Toast.makeText(VideoViewActivity.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
											}
											}
										});

									}
									catch(Exception ex)
									{

										// Reached when building or enqueueing the request throws;
										// the dialog closes with no message to the user.
										if(progressDialog2.isShowing()){
											progressDialog2.dismiss();}

										ex.printStackTrace();
									}
								}
								else
								{
									{


										try
										{

											// File already present: it is shared at once, with no
											// download and no poll.
											if(progressDialog2.isShowing()){
												progressDialog2.dismiss();}


											shareVideoToApp(VideoViewActivity.this, "video/*", Environment.getExternalStorageDirectory() + "/"
													+ Environment.DIRECTORY_DOWNLOADS + "/" + launchIntent.getStringExtra("video") + ".mp4",
													"com.instagram.android");

										}
										catch(Exception ex)
										{
											if(progressDialog2.isShowing()){
												progressDialog2.dismiss();}
											ex.printStackTrace();

											Toast.makeText(VideoViewActivity.this, "Error!", Toast.LENGTH_SHORT).show();

										}



								}
								}
							}
							else if(progressDialog2.isShowing()){
								// No network: the dialog closes and nothing else happens.
								progressDialog2.dismiss();}
						}
						else
						{
							// Permission missing: the dialog closes first, then write and read
							// storage are requested together; below API 23 nothing more is done.
							progressDialog2.dismiss();

									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
										ActivityCompat.requestPermissions(VideoViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
												Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
									}

									// The flow stops here, so the user must click again once
									// permission is granted.
									return;
						}


				}
				}, 500);

			}
		});

        // The whatsapp button hands the whole check to shareByWhatsapp after the same 500 ms
        // delay.
        whatsapp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				{
					progressDialog2 = ProgressDialog.show(VideoViewActivity.this, "India Army Video Status", "Whatsapp Share", true, true);

				}
				Handler handler1 = new Handler();
				handler1.postDelayed(new Runnable()
				{
					@Override
					public void run() {
						shareByWhatsapp(VideoViewActivity.this);
					}
				}, 500);

			}
		});

		// Same flow as the insta button; only the package passed to shareVideoToApp differs.
		facebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				{
					progressDialog2 = ProgressDialog.show(VideoViewActivity.this, "India Army Video Status", "Facebook Share", true, true);

				}
				Handler handler1 = new Handler();
				handler1.postDelayed(new Runnable()
				{
					@Override
					public void run() {

							if(ContextCompat.checkSelfPermission(VideoViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
						{
							if(Utils.isNetworkAvailable(VideoViewActivity.this))
							{
								// Same Downloads path as the other flows, so a file fetched
								// through any share button is reused here.
								File checkdir=new File(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/"+launchIntent.getStringExtra("video")+".mp4");
								if((!checkdir.exists()))
								{
									try
									{
										Uri uri=Uri.parse(videoUrl);
										DownloadManager.Request request=new DownloadManager.Request(uri);
										request.setTitle(videoTitle);
										request.allowScanningByMediaScanner();
										request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
										request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,launchIntent.getStringExtra("video")+".mp4");
										DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
										long id = downloadManager.enqueue(request);


										DownloadManager.Query query = new DownloadManager.Query();
										query.setFilterById(id);
										query.setFilterByStatus(
												DownloadManager.STATUS_PAUSED|
														DownloadManager.STATUS_PENDING|
														DownloadManager.STATUS_RUNNING|
														DownloadManager.STATUS_SUCCESSFUL|
														DownloadManager.STATUS_FAILED);

										// Poll until the download has finished or failed
										// Same polling as the other share paths, with only the
										// target package changed.
										new Handler(Looper.getMainLooper()).post(new Runnable()
										{
											@Override
											public void run() {
											if (isDestroyed()) return; // the player is gone: its wait ends with it
											Cursor c = downloadManager.query(query);
											if(c.moveToFirst())
											{
												int state = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
												c.close();

												switch(state)
												{
													case DownloadManager.STATUS_PAUSED:
														break;
													case DownloadManager.STATUS_PENDING:
														break;
													case DownloadManager.STATUS_RUNNING:
														break;
													case DownloadManager.STATUS_SUCCESSFUL:

														if(progressDialog2.isShowing()){
															progressDialog2.dismiss();}


														try
														{

															if(progressDialog2.isShowing()){
																progressDialog2.dismiss();}


															// The send is limited to the package named in this
															// call.
															shareVideoToApp(VideoViewActivity.this, "video/*", Environment.getExternalStorageDirectory() + "/"
																	+ Environment.DIRECTORY_DOWNLOADS + "/" + launchIntent.getStringExtra("video") + ".mp4",
																	"com.facebook.katana");


														}
														catch(Exception ex)
														{
															if(progressDialog2.isShowing()){
																progressDialog2.dismiss();}
															ex.printStackTrace();

															Toast.makeText(VideoViewActivity.this, "Error!", Toast.LENGTH_SHORT).show();

														}

														return;
													case DownloadManager.STATUS_FAILED:
														if(progressDialog2.isShowing()){
															progressDialog2.dismiss();}
														Toast.makeText(VideoViewActivity.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
														return;
												}
												new Handler(Looper.getMainLooper()).postDelayed(this, 500); // not final yet: ask again in 500 ms
											}
											else
											{
												c.close(); // no row: the download is gone
												if(progressDialog2.isShowing()){
													progressDialog2.dismiss();}
												Toast.makeText(VideoViewActivity.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
											}
											}
										});

									}
									catch(Exception ex)
									{

										if(progressDialog2.isShowing()){
											progressDialog2.dismiss();}

										ex.printStackTrace();
									}
								}
								else
								{
									{


										try
										{

											if(progressDialog2.isShowing()){
												progressDialog2.dismiss();}


											shareVideoToApp(VideoViewActivity.this, "video/*", Environment.getExternalStorageDirectory() + "/"
													+ Environment.DIRECTORY_DOWNLOADS + "/" + launchIntent.getStringExtra("video") + ".mp4",
													"com.facebook.katana");

										}
										catch(Exception ex)
										{
											if(progressDialog2.isShowing()){
												progressDialog2.dismiss();}
											ex.printStackTrace();

											Toast.makeText(VideoViewActivity.this, "Error!", Toast.LENGTH_SHORT).show();

										}



								}
								}
							}
							else if(progressDialog2.isShowing()){
								progressDialog2.dismiss();}
						}
						else
						{
							progressDialog2.dismiss();

									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
										ActivityCompat.requestPermissions(VideoViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
												Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
									}

									return;
						}


				}
				}, 500);

			}
		});

		// Same checks and download as the other share buttons, but the final step goes through
		// shareVideo with no fixed package.
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				{
					progressDialog2 = ProgressDialog.show(VideoViewActivity.this, "India Army Video Status", "Please Wait", true, true);

				}
				Handler handler1 = new Handler();
				handler1.postDelayed(new Runnable()
				{
					@Override
					public void run() {

						if(ContextCompat.checkSelfPermission(VideoViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
						{
							if(Utils.isNetworkAvailable(VideoViewActivity.this))
							{
								File checkdir=new File(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/"+launchIntent.getStringExtra("video")+".mp4");
								if((!checkdir.exists()))
								{
									try
									{
										Uri uri=Uri.parse(videoUrl);
										DownloadManager.Request request=new DownloadManager.Request(uri);
										request.setTitle(videoTitle);
										request.allowScanningByMediaScanner();
										request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
										request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,launchIntent.getStringExtra("video")+".mp4");
										DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
										long id = downloadManager.enqueue(request);


										DownloadManager.Query query = new DownloadManager.Query();
										query.setFilterById(id);
										query.setFilterByStatus(
												DownloadManager.STATUS_PAUSED|
														DownloadManager.STATUS_PENDING|
														DownloadManager.STATUS_RUNNING|
														DownloadManager.STATUS_SUCCESSFUL|
														DownloadManager.STATUS_FAILED);

										// Poll until the download has finished or failed
										// Same polling as the other share paths, but the final
										// share goes through the general chooser with no fixed
										// package.
										new Handler(Looper.getMainLooper()).post(new Runnable()
										{
											@Override
											public void run() {
											if (isDestroyed()) return; // the player is gone: its wait ends with it
											Cursor c = downloadManager.query(query);
											if(c.moveToFirst())
											{
												int state = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
												c.close();

												switch(state)
												{
													case DownloadManager.STATUS_PAUSED:
														break;
													case DownloadManager.STATUS_PENDING:
														break;
													case DownloadManager.STATUS_RUNNING:
														break;
													case DownloadManager.STATUS_SUCCESSFUL:

														if(progressDialog2.isShowing()){
															progressDialog2.dismiss();}


														try
														{

															if(progressDialog2.isShowing()){
																progressDialog2.dismiss();}


															// shareVideo has no catch of its own, so its errors
															// land in the catch just below.
															shareVideo(VideoViewActivity.this, "video/*", Environment.getExternalStorageDirectory() + "/"
																	+ Environment.DIRECTORY_DOWNLOADS + "/" + launchIntent.getStringExtra("video") + ".mp4");


														}
														catch(Exception ex)
														{
															if(progressDialog2.isShowing()){
																progressDialog2.dismiss();}
															ex.printStackTrace();

															Toast.makeText(VideoViewActivity.this, "Error!", Toast.LENGTH_SHORT).show();

														}

														return;
													case DownloadManager.STATUS_FAILED:
														if(progressDialog2.isShowing()){
															progressDialog2.dismiss();}
														Toast.makeText(VideoViewActivity.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
														return;
												}
												new Handler(Looper.getMainLooper()).postDelayed(this, 500); // not final yet: ask again in 500 ms
											}
											else
											{
												c.close(); // no row: the download is gone
												if(progressDialog2.isShowing()){
													progressDialog2.dismiss();}
												Toast.makeText(VideoViewActivity.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
											}
											}
										});

									}
									catch(Exception ex)
									{

										if(progressDialog2.isShowing()){
											progressDialog2.dismiss();}

										ex.printStackTrace();
									}
								}
								else
								{
									{


										try
										{

											if(progressDialog2.isShowing()){
												progressDialog2.dismiss();}


											// File already present: it goes to the general chooser
											// at once.
											shareVideo(VideoViewActivity.this, "video/*", Environment.getExternalStorageDirectory() + "/"
													+ Environment.DIRECTORY_DOWNLOADS + "/" + launchIntent.getStringExtra("video") + ".mp4");

										}
										catch(Exception ex)
										{
											if(progressDialog2.isShowing()){
												progressDialog2.dismiss();}
											ex.printStackTrace();

											Toast.makeText(VideoViewActivity.this, "Error!", Toast.LENGTH_SHORT).show();

										}



								}
								}
							}
							else if(progressDialog2.isShowing()){
								progressDialog2.dismiss();}
						}
						else
						{
							progressDialog2.dismiss();

									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
										ActivityCompat.requestPermissions(VideoViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
												Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
									}

									return;
						}

						}
				}, 500);

			}
		});


		// Turns off every StrictMode thread check for this thread, so disk and network work on it
		// is not flagged until another policy is set.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// Only warns: with no connection the activity still loads, and the download and share
		// flows repeat the network check when clicked.
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = conManager.getActiveNetworkInfo();
        boolean networkstatus = networkinfo != null && networkinfo.isConnectedOrConnecting();
        if (!networkstatus) {
            Toast.makeText(VideoViewActivity.this, "Please Connect to Internet", Toast.LENGTH_LONG).show();
        }

	    currentActivity = this;
		progrss=(ProgressBar) findViewById(R.id.progrss);
        // Must be set before any click, since every download and share path reads the "video"
        // extra from it.
        launchIntent=getIntent();
        // If the entry at videoPosition cannot be read, the index is reset to 1 and the activity
        // restarts with the same intent; finish does not stop this method, so the code after the
        // catch still runs for this instance.
        try {
            videoName=VideoListActivity.videoList.get(
                    videoPosition).
                    url;
        } catch (Exception e) {
            VideoListActivity.selectedIndex = 1;
            finish();
            startActivity(getIntent());
        }
        // videoTitle takes the entry's id field and becomes the notification title of the
        // downloads.
        try {
            videoTitle=VideoListActivity.videoList.get(
                    videoPosition).
                    id;
        } catch (Exception e) {
            VideoListActivity.selectedIndex = 1;
            finish();
            startActivity(getIntent());
        }

		videoView=(VideoView) findViewById(R.id.videoview);
		videoNameView=(TextView) findViewById(R.id.text_videoname);
		playButton=(ImageView) findViewById(R.id.btn_play);
		pauseButton=(ImageView) findViewById(R.id.btn_pause);
        backwardButton=(ImageView) findViewById(R.id.btn_backward);
        forwardButton=(ImageView) findViewById(R.id.btn_forward);
        downloadButton=(ImageView) findViewById(R.id.btn_download);
        shareButton=(ImageView) findViewById(R.id.btn_share);
        repeatButton=(ImageView) findViewById(R.id.btn_Repeat);
        shuffleButton=(ImageView) findViewById(R.id.btn_Shuffle);
        brightnessSeekBar=(SeekBar) findViewById(R.id.seekBar_luminosite);
		currentDurationText=(TextView) findViewById(R.id.txt_current_duration);
		totalDurationText=(TextView) findViewById(R.id.txt_total_duration);

		// Re-reads the id at the current shared index, which equals videoPosition unless the catch
		// blocks above reset it.
		videoId=VideoListActivity.videoList.get(VideoListActivity.selectedIndex).
				id;


		Log.e("vidoe link check",videoId+"  completeeee");

		// Preview page: an iframe that fills the view and whose address ends in the entry id plus
		// "/preview". htmlEncode escapes quote and angle characters in the id, so an id such as
		// a"b becomes a&quot;b and cannot end the src attribute early.
		String frameVideo = "<html><body><iframe width='100%' height='100%' src=\"https://drive.google.com/file/d/" + TextUtils.htmlEncode(videoId) + "/preview" + "\" frameborder=\"0\" allow=\"autoplay; encrypted-media\" allowfullscreen></iframe></body></html>";
		webView = findViewById(R.id.webview);
		webView.setBackgroundDrawable(getResources().getDrawable(R.drawable.clrbg));

		// Accepts cookies, and on API 21 and above also third-party cookies for this view; that
		// second call does not exist below API 21.
		CookieManager.getInstance().setAcceptCookie(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		// Scripts, DOM storage, media playback without a user gesture and script-opened windows
		// are all enabled for the embedded player.
		WebSettings webSettings1 = webView.getSettings();
		webSettings1.setJavaScriptEnabled(true);
		webSettings1.setDomStorageEnabled(true);
		webSettings1.setMediaPlaybackRequiresUserGesture(false);
		webSettings1.setSupportMultipleWindows(true);
		webSettings1.setEnableSmoothTransition(true);
		webSettings1.setLoadsImagesAutomatically(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// Replaces the plain WebViewClient set a few lines above, so this client is the one active
		// when the page loads.
		webView.setWebViewClient(new VideoWebViewClient(VideoViewActivity.this));

		webSettings1.setJavaScriptEnabled(true);

		// loadData gives the page no base URL; the iframe's absolute address is what loads the
		// player.
		webView.loadData(frameVideo, "text/html", "utf-8");


        // Play and pause reach the default case in onClick and do nothing there.
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        backwardButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);

        videoNameView.setText(videoName);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        // Progress 0 out of a maximum of 100; emptyRunnable is queued to run after 100 ms and does
        // nothing when it runs.
        try
        {
            brightnessSeekBar.setProgress(0);
            brightnessSeekBar.setMax(100);
            handler.postDelayed(emptyRunnable, 100);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }

        new Handler().postDelayed(new ClickListenerRetry(this),4000);

	}


	// Simulates a tap in the middle of the web view
	public static void tapWebView(VideoViewActivity videoViewActivity, WebView webview) {
		final long downTime = SystemClock.uptimeMillis();
		// Centre of the view in its parent's coordinates: for a width of 1080 and left of 0,
		// getWidth()/2 is integer division giving 540, so x is 540.0; the same holds for y with
		// height and top.
		float width = webview.getWidth() / 2 + webview.getLeft();
		float height = webview.getHeight() / 2 + webview.getTop();
		int metaState = 0;
		MotionEvent motionEvent = MotionEvent.obtain(
				downTime,
				downTime + 100,
				MotionEvent.ACTION_DOWN,
				width,
				height,
				metaState);

		// The up event has the same down time and an event time 100 ms later, and lands 10 px
		// right of and below the down point, for example (550, 970) for a down at (540, 960).
		MotionEvent motionEvent1 = MotionEvent.obtain(
				downTime,
				downTime + 100,
				MotionEvent.ACTION_UP,
				width + 10,
				height + 10,
				metaState);


		// Both events go to a DelayedTouchRunnable2 posted to the view's message queue, so it runs
		// on the UI thread after work already queued there.
		webview.post(new DelayedTouchRunnable2(videoViewActivity, webview, motionEvent, motionEvent1));

	}
	// Simulates a tap in the middle of the web view
	public static void tapWebViewAlt(VideoViewActivity videoViewActivity, WebView webview) {
		// Builds the same two events as tapWebView; the only difference is the runnable that
		// receives them.
		final long downTime = SystemClock.uptimeMillis();

		float width = webview.getWidth() / 2 + webview.getLeft();
		float height = webview.getHeight() / 2 + webview.getTop();
		int metaState = 0;
		MotionEvent motionEvent = MotionEvent.obtain(
				downTime,
				downTime + 100,
				MotionEvent.ACTION_DOWN,
				width,
				height,
				metaState);

		MotionEvent motionEvent1 = MotionEvent.obtain(
				downTime,
				downTime + 100,
				MotionEvent.ACTION_UP,
				width + 10,
				height + 10,
				metaState);


		webview.post(new DispatchTouchRunnable(videoViewActivity, webview, motionEvent, motionEvent1));
	}

	public boolean shuffling=false;

	/**
	 * Calls ExitHelper.onExit and then finishes, replacing the default back handling.
	 */
	public void onBackPressed() {
		ExitHelper.onExit();
		finish();

	}


	/**
	 * Does nothing when run. Every post is preceded by a remove, except the first one in onCreate,
	 * so at most one copy waits in the handler's queue.
	 */
	public Runnable emptyRunnable = new Runnable()
	{
		@SuppressLint("SetTextI18n")
		public  void run()
		{
		}
	};
	public SeekBar brightnessSeekBar;

	/**
	 * Routes the player buttons by view id: share is checked first and goes to shareByWhatsapp,
	 * and every other id goes through the switch, where unknown ids return at once.
	 */
	public void onClick(View view) {
		int id = view.getId();
		if (id != R.id.btn_share) {
			switch (id) {
				case R.id.btn_Repeat:
					// Turning repeat on also turns shuffle off and resets its icon; turning repeat
					// off leaves shuffle as it is.
					if(repeatEnabled)
					{
						repeatEnabled=false;
						repeatButton.setImageResource(R.drawable.btn_repeat);
					}
					else
					{
						repeatEnabled=true;
						shuffleEnabled=false;
						repeatButton.setImageResource(R.drawable.btn_repeat_focused);
						shuffleButton.setImageResource(R.drawable.btn_shuffle);
						return;
					}
					break;
				case R.id.btn_Shuffle:
					// Mirror of repeat: turning shuffle on clears repeat and resets the repeat
					// icon.
					if(shuffleEnabled)
					{
						shuffleEnabled=false;
						shuffleButton.setImageResource(R.drawable.btn_shuffle);
						return;
					}
					else
					{
						shuffleEnabled=true;
						repeatEnabled=false;
						shuffleButton.setImageResource(R.drawable.btn_shuffle_focused);
						repeatButton.setImageResource(R.drawable.btn_repeat);

					}
					break;
				case R.id.btn_backward:
					// At index 0 the step does nothing: stepping back would make the list lookup
					// throw.
					if (VideoListActivity.selectedIndex <= 0) break;
					// Lowers the shared index by one, for example from 3 to 2, then restarts this
					// activity so that onCreate reads the new entry.
					VideoListActivity.selectedIndex--;
					videoId = VideoListActivity.videoList.get(VideoListActivity.selectedIndex).id;
					Log.e("backbuttonvideo", videoId);

					finish();
					startActivity(getIntent());
					// Sets the slide animation for this restart; the forward step restarts without
					// one.
					overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

					break;
				case R.id.btn_download:
					// Same Downloads file name the share flows check, so a file saved here is
					// reused by them and the reverse.
					String destPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + launchIntent.getStringExtra("video") + ".mp4";

					File checkdir = new File(destPath);
					// An existing file shows a notice instead of downloading again.
					if ((!checkdir.exists())) {

						// The dialog is shown before the permission check and closed again when
						// permission must first be requested or there is no network.
						progressDialog2 = ProgressDialog.show(VideoViewActivity.this, "India Army Video Status", "Downloading...", true, true);


						int permission = ContextCompat.checkSelfPermission(VideoViewActivity.this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE);


						// Denied: the dialog closes and write and read storage are requested
						// together; the download does not start until the user clicks again.
						if (permission != PackageManager.PERMISSION_GRANTED) {
							progressDialog2.dismiss();
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								ActivityCompat.requestPermissions(VideoViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
							}
						} else {
							if (Utils.isNetworkAvailable(VideoViewActivity.this)) {
								try {
									// DownloadTask replaces this dialog with its own in
									// onPreExecute.
									new DownloadTask().execute("");

								} catch (Exception ex) {
									ex.printStackTrace();

								}

							} else {
								// No network: the dialog closes without a message.
								progressDialog2.dismiss();
							}
						}

					} else {
						// Shown with only the message and no buttons.
						final AlertDialog.Builder builder = new AlertDialog.Builder(VideoViewActivity.this);
						builder.setMessage("This Video file has already been downloaded");
						builder.create().show();
					}
					break;
				case R.id.btn_forward:
					// At the last entry the step does nothing: stepping past it would make the list lookup
					// throw.
					if (VideoListActivity.selectedIndex >= VideoListActivity.videoList.size() - 1) break;
					// Raises the shared index, for example from 2 to 3 in a list of 5, then
					// restarts; at index 4 the check above stops the step.
					VideoListActivity.selectedIndex++;

					videoId = VideoListActivity.videoList.get(VideoListActivity.selectedIndex).id;
					Log.e("nextbuttonvideo", videoId);

					finish();
					startActivity(getIntent());
					break;
				default:
					return;
			}
		}else{
			Log.e("Clickonshare","testing click on share");
			// This path shows no dialog of its own before the call, so the dismiss calls inside
			// act on whatever progressDialog2 already holds.
			shareByWhatsapp(currentActivity);
		}

	}

	/**
	 * Removes the pending emptyRunnable while the thumb is held.
	 */
	public void onStartTrackingTouch(SeekBar paramSeekBar)
	{
		this.handler.removeCallbacks(this.emptyRunnable);
	}

	/**
	 * Removing before reposting keeps at most one emptyRunnable queued, here set to run 100 ms
	 * after release.
	 */
	public void onStopTrackingTouch(SeekBar paramSeekBar)
	{

		this.handler.removeCallbacks(this.emptyRunnable);
		this.handler.postDelayed(this.emptyRunnable, 100L);
	}
	/**
	 * Sends the file to one target package through a chooser; an error, such as a file the
	 * provider cannot name, is printed and passed on to the caller's catch block.
	 */
	public static void shareVideoToApp(Context context, String videoMimeType, String videoPath,String packageName) {
		// The catch prints and then rethrows the same exception; only unchecked exceptions can
		// arise in the try, so no throws clause is needed.
		try {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType(videoMimeType);
			// The authority must match the FileProvider declared for the app, and the file must
			// lie under one of its configured paths, or getUriForFile throws
			// IllegalArgumentException.
			Uri uri = FileProvider.getUriForFile(context, "com.jaltenor.indiaarmy.provider", new File(videoPath));
			i.putExtra(Intent.EXTRA_STREAM, uri);
			i.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n "+"https://play.google.com/store/apps/details?id=com.jaltenor.indiaarmy");
			// setPackage limits the send to the one named package, so the chooser wraps that
			// single target.
			i.setPackage(packageName);
			context.startActivity(Intent.createChooser(i, "Share to"));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Like the targeted share, errors here reach the caller's catch block.
	 */
	public static void shareVideo(Context context,String videoMimeType,String videoPath) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType(videoMimeType);
		// Same authority and path rules as the targeted share.
		Uri uri = FileProvider.getUriForFile(context, "com.jaltenor.indiaarmy.provider", new File(videoPath));
		i.putExtra(Intent.EXTRA_STREAM, uri);

		i.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n "+"https://play.google.com/store/apps/details?id=com.jaltenor.indiaarmy");
		// Without setPackage, every app that accepts the video type can appear in the chooser.
		context.startActivity(Intent.createChooser(i, "Share to"));
	}


	/**
	 * Runs the same permission, network, existing-file and download-then-poll steps as the share
	 * buttons, with the send limited to one package passed to shareVideoToApp. The permission
	 * check, toasts, download service and share go through the passed context, while the network
	 * check, permission request, dialog and launchIntent come from this activity.
	 */
	public boolean shareByWhatsapp(Context context)
	{
		Log.e("sharebywhatsapp","btn_share click check");
		int permission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permission == PackageManager.PERMISSION_GRANTED)
		{
			if (Utils.isNetworkAvailable(this))
			{
				Log.e("TAG","shareByWhatapp:---- "+launchIntent.getStringExtra("video") + ".mp4");

				// Same Downloads path as the other flows, so a file fetched by any of them is
				// reused here.
				File checkdir=new File(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/"+launchIntent.getStringExtra("video")+".mp4");
				if((!checkdir.exists()))
				{
					try
					{
						Uri uri=Uri.parse(videoUrl);
						DownloadManager.Request request=new DownloadManager.Request(uri);
						request.setTitle(videoTitle);
						request.allowScanningByMediaScanner();
						request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,launchIntent.getStringExtra("video")+".mp4");
						DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
						long id = downloadManager.enqueue(request);


						DownloadManager.Query query = new DownloadManager.Query();
						query.setFilterById(id);
						query.setFilterByStatus(
								DownloadManager.STATUS_PAUSED|
										DownloadManager.STATUS_PENDING|
										DownloadManager.STATUS_RUNNING|
										DownloadManager.STATUS_SUCCESSFUL|
										DownloadManager.STATUS_FAILED);

						// Poll until the download has finished or failed
						// Same polling; the poll outlives this call, so the returned flag is true
						// on every path and the poll reports by the share or a toast.
						new Handler(Looper.getMainLooper()).post(new Runnable()
						{
							@Override
							public void run() {
							if (isDestroyed()) return; // the player is gone: its wait ends with it
							Cursor c = downloadManager.query(query);
							if(c.moveToFirst())
							{
								Log.i("FLAG", "Downloading");
								int state = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
								c.close();

								switch(state)
								{
									case DownloadManager.STATUS_PAUSED:
										break;
									case DownloadManager.STATUS_PENDING:
										break;
									case DownloadManager.STATUS_RUNNING:
										break;
									case DownloadManager.STATUS_SUCCESSFUL:
										Log.i("FLAG", "done");

										if(progressDialog2.isShowing()){
											progressDialog2.dismiss();}


										try
										{

											if(progressDialog2.isShowing()){
												progressDialog2.dismiss();}


											shareVideoToApp(context, "video/*", Environment.getExternalStorageDirectory() + "/"
													+ Environment.DIRECTORY_DOWNLOADS + "/" + launchIntent.getStringExtra("video") + ".mp4",
													"com.whatsapp");


										}
										catch(Exception ex)
										{
											if(progressDialog2.isShowing()){
												progressDialog2.dismiss();}
											ex.printStackTrace();

											Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();

										}

										return;
									case DownloadManager.STATUS_FAILED:
										if(progressDialog2.isShowing()){
											progressDialog2.dismiss();}
										Log.i("FLAG", "Fail");
										Toast.makeText(context, "failed downloading video ", Toast.LENGTH_SHORT).show();
										return;
								}
								new Handler(Looper.getMainLooper()).postDelayed(this, 500); // not final yet: ask again in 500 ms
							}
							else
							{
								c.close(); // no row: the download is gone
								if(progressDialog2.isShowing()){
									progressDialog2.dismiss();}
								Toast.makeText(context, "failed downloading video ", Toast.LENGTH_SHORT).show();
							}
							}
						});

					}
					catch(Exception ex)
					{
						if(progressDialog2.isShowing()){
							progressDialog2.dismiss();}
						ex.printStackTrace();
					}
				}
				else
				{
					{
						Log.e("Share click exist :",videoUrl+"   check");


						try
						{

							if(progressDialog2.isShowing()){
								progressDialog2.dismiss();}


							shareVideoToApp(context, "video/*", Environment.getExternalStorageDirectory() + "/"
									+ Environment.DIRECTORY_DOWNLOADS + "/" + launchIntent.getStringExtra("video") + ".mp4",
									"com.whatsapp");

						}
						catch(Exception ex)
						{
							if(progressDialog2.isShowing()){
								progressDialog2.dismiss();}
							ex.printStackTrace();

							Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();

						}



				}
				}


			}
			else if(progressDialog2.isShowing()){
				progressDialog2.dismiss();}
		}
		else
		{
			// Permission missing: the dialog closes and write and read storage are requested; the
			// method still returns true.
			progressDialog2.dismiss();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
			}
		}

		// Reached on every path, including a download still under way; all of these report true.
		return true;
	}

	/**
	 * Builds a request for videoUrl, titled videoTitle and aimed at the public Downloads folder
	 * under the "video" extra plus .mp4, and enqueues it. It returns once the request is queued
	 * and reports nothing back, so DownloadTask only learns that the call returned.
	 */
	public static void downloadVideo(VideoViewActivity context)
	{

		File direct = new File(Environment.getExternalStorageDirectory() + "/India Army/Video/");
		if (!direct.exists())
		{
			direct.mkdir();
		}


		DownloadManager.Request request= new DownloadManager.Request(Uri.parse(videoUrl));
		request.setTitle(videoTitle);
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		try
		{
			// If setting the destination throws, the exception is dropped and the request is
			// enqueued with no destination set.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,context.launchIntent.getStringExtra("video")+".mp4");
		}
		catch (Exception localException)
		{}
		DownloadManager manager = (DownloadManager)context.
				getSystemService(Context.DOWNLOAD_SERVICE);
		// Unlike the share flows, this path keeps no id and runs no poll; progress shows only in
		// the system notification requested above.
		manager.enqueue(request);
	}

	/**
	 * Moving the seek bar changes nothing; only touch start and stop are handled.
	 */
	public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
	{

	}


	/**
	 * No cleanup happens here; a pending poll stops itself through its isDestroyed check on its
	 * next pass.
	 */
	public void onDestroy()
	{
		super.onDestroy();
	}


	/**
	 * Pause and resume only forward to the base class; pending polls keep running while the
	 * activity is paused.
	 */
	public void onPause()
	{
		super.onPause();
	}


	public void onResume()
	{
		super.onResume();
	}
}
