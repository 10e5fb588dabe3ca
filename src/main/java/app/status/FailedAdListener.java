/*
 * Google Mobile Ads listener whose load-failure callback ignores the error code.
 */
package app.status;

import com.google.android.gms.ads.AdListener;

public class FailedAdListener extends AdListener {
    public FailedAdListener(StatusAdapter2 owner){
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
