package app.ui.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenor.indiaarmy.R;

import java.util.List;

/**
 * One text row per item of the text list.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.TextHolder> {
    public final List<ImageItem> items;

    public ImageListAdapter(List<ImageItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        holder.text.setText(items.get(position).text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public TextHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
