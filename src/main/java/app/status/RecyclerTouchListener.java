package app.status;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch listener of the app strip; it lets every touch through to the strip and its rows.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public final OnItemClickListener listener;

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

    /**
     * The callback that the strip's owner hands in; it has no members to implement.
     */
    public interface OnItemClickListener {
    }
}
