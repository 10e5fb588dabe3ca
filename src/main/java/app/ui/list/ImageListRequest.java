package app.ui.list;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.jaltenor.indiaarmy.ImageView.ImageDisplay;

/**
 * Asks the backend for one page of the text list.
 */
public class ImageListRequest extends StringRequest {
    public final ImageDisplay activity;

    public ImageListRequest(ImageDisplay activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }
}
