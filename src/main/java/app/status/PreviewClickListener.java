/*
 * Card click handler that opens the preview for the card's holder and position, passing the
 * adapter's whole status list; the adapter's listener must be a StatusListActivity, since it is
 * cast to one.
 */
package app.status;

import android.view.View;

import app.ui.list.StatusViewHolder;

import com.jaltenor.indiaarmy.StatusListActivity;

public class PreviewClickListener implements View.OnClickListener {
    public final StatusAdapter owner;
    public final StatusViewHolder holder;
    public final int position;

    public PreviewClickListener(StatusAdapter owner, StatusViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((StatusListActivity) owner.listener).openPreview(holder, position, owner.statuses);
    }
}
