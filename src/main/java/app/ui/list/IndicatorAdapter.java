package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.status.StatusItem;

import com.bumptech.glide.Glide;
import com.jaltenor.indiaarmy.R;
import com.jaltenor.indiaarmy.StatusListActivity;

import java.util.List;

/**
 * The picture browser's indicator strip: a small thumbnail per picture, the selected one marked;
 * a tap reports the picture to the host.
 */
public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.IndicatorHolder> {
    public final List<StatusItem> items;
    public final Context context;
    public final ItemSelectionHost host;

    public IndicatorAdapter(List<StatusItem> items, Context context, ItemSelectionHost host) {
        this.items = items;
        this.context = context;
        this.host = host;
    }

    @NonNull
    @Override
    public IndicatorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.indicator_item, parent, false);
        return new IndicatorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IndicatorHolder holder, final int position) {
        StatusItem item = items.get(position);
        // The mark is the selected state of the row, drawn by its background.
        holder.itemView.setSelected(item.selected);
        Glide.with(context).load(StatusListActivity.BASE_URL + item.name).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onItemSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class IndicatorHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public IndicatorHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.indicator_image);
        }
    }
}
