/*
 * Dialog button handler that closes the dialog whatever button was pressed, taking no other
 * action.
 */
package app.status;

import android.content.DialogInterface;

import com.jaltenor.indiaarmy.MainActivity;

public class DismissListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DismissListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
