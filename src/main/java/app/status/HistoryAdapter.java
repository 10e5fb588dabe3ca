package app.status;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenor.indiaarmy.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The main screen's strip of other apps: icon and title each; a tap opens the app's link.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.AppViewHolder> {
    public final Context context;
    public final List<HistoryItem> apps;

    public HistoryAdapter(Context context, List<HistoryItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        final HistoryItem app = apps.get(position);
        holder.title.setText(app.title);
        Picasso.get().load(app.imageUrl).into(holder.icon, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter holds the application context, so the link opens in a new task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.link));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public AppViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            title = view.findViewById(R.id.app_title);
        }
    }
}
