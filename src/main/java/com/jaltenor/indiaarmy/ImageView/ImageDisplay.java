/*
 * Opens a screen with a vertical list and sends one POST request for the first page, to the host
 * returned by the native getMainhosturl plus "/get_text_list/" and the offset. The activity hands
 * itself to ImageListRequest and to both listeners. It keeps items, recyclerView and progressBar
 * as public fields those classes can reach, and how a response fills them is decided there.
 */
package com.jaltenor.indiaarmy.ImageView;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.ui.list.ImageErrorListener;
import app.ui.list.ImageItem;
import app.ui.list.ImageListRequest;
import app.ui.list.ImageListResponseListener;

import com.jaltenor.indiaarmy.R;

import java.util.ArrayList;
import java.util.List;

public class ImageDisplay extends AppCompatActivity {
    public static String currentFolder;
    public RecyclerView recyclerView;
    public List<ImageItem> items;
    public String offset="0";
    public ProgressBar progressBar;

    static {
        // Loads the "keys" native library when the class is initialised, before any instance can
        // call getMainhosturl; without it that native call would fail with UnsatisfiedLinkError.
        System.loadLibrary("keys");
    }

    public native String getMainhosturl();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        //Retrieve the passed data
        getIntent().getStringExtra("folderPath");
        items = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(ImageDisplay.this,LinearLayoutManager.VERTICAL,false));
        progressBar = (ProgressBar) findViewById(R.id.loader);


            RequestQueue queue = Volley.newRequestQueue(this);
            // offset is still its initial "0" here, so this screen requests the first page.
            String url =getMainhosturl()+"/get_text_list/"+offset;
            ImageListRequest imageListRequest = new ImageListRequest(this,Request.Method.POST,
                    url,
                    new ImageListResponseListener(this),
                    new ImageErrorListener(this));
            imageListRequest.setShouldCache(false);
            int socketTimeout = 20000;
            DefaultRetryPolicy retPolicy = new DefaultRetryPolicy(socketTimeout,
                    1,
                    1.0F);

            imageListRequest.setRetryPolicy(retPolicy);
            queue.add(imageListRequest);



    }
}
