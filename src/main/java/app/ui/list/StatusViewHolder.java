package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenor.indiaarmy.R;

/**
 * One status card: the picture and its share, WhatsApp and save buttons.
 */
public class StatusViewHolder extends RecyclerView.ViewHolder {
    public ImageView image, share, wshare, download;
    public CardView cardView;

    public StatusViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        share = itemView.findViewById(R.id.status_share);
        wshare = itemView.findViewById(R.id.status_wshare);
        download = itemView.findViewById(R.id.status_download);
        cardView = itemView.findViewById(R.id.cardView);
    }
}
