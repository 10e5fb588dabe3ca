package app.ui.list;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jaltenor.indiaarmy.ImageView.ImageDisplay;

/**
 * Hides the text list's loader and says the list could not be loaded.
 */
public class ImageErrorListener implements Response.ErrorListener {
    public final ImageDisplay activity;

    public ImageErrorListener(ImageDisplay activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Could not load the list", Toast.LENGTH_SHORT).show();
    }
}
