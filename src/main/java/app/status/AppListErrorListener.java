package app.status;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jaltenor.indiaarmy.ShowMoreAppActivity;

/**
 * Closes the more-apps screen's progress dialog and says the list could not be loaded.
 */
public class AppListErrorListener implements Response.ErrorListener {
    public final ShowMoreAppActivity activity;

    public AppListErrorListener(ShowMoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Could not load the list", Toast.LENGTH_SHORT).show();
    }
}
