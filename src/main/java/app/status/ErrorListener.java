/*
 * Volley error callback that writes the error to the log and nothing else, so a failed request
 * leaves the screen as it was.
 */
package app.status;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jaltenor.indiaarmy.MainActivity;

public class ErrorListener implements Response.ErrorListener {
    public final MainActivity mainActivity;

    public ErrorListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("TAG", error.toString());
    }
}
