package app.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jaltenor.indiaarmy.R;
import com.jaltenor.indiaarmy.StatusListActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One page per status picture. The start position is accepted but not kept: the activity moves
 * its pager there.
 */
public class WallpaperPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<StatusItem> items;

    public WallpaperPagerAdapter(Context context, List<StatusItem> items, int position) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.picture_browser_pager, container, false);
        ImageView image = page.findViewById(R.id.image);
        Picasso.get().load(StatusListActivity.BASE_URL + items.get(position).name).into(image, null);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
