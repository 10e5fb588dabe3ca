package app.status;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltenor.indiaarmy.R;
import com.squareup.picasso.Picasso;
import com.jaltenor.indiaarmy.ShowMoreAppActivity;

import java.util.ArrayList;

/**
 * List adapter for other apps; the four lists are read by the same index, so all must hold at
 * least titles.size() entries.
 */
public class MoreAppsAdapter extends BaseAdapter {

    public ArrayList<String> titles, links, imageUrls,thumbnailUrls;
    public Context context;
    public LayoutInflater inflater;

    public MoreAppsAdapter(ArrayList<String> titles, ArrayList<String> thumbnailUrls, ArrayList<String> links, ArrayList<String> imageUrls, Context context) {

        this.titles = titles;
        this.thumbnailUrls = thumbnailUrls;
        this.links = links;
        this.imageUrls = imageUrls;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View newView, final ViewGroup parent) {

        MoreAppViewHolder holder;
        if (newView == null) {
            newView = inflater.inflate(R.layout.item_list_moreapp, parent, false);
            holder = new MoreAppViewHolder(newView);
            newView.setTag(holder);
        } else {
            holder = (MoreAppViewHolder) newView.getTag();
        }

        // The title view shows the entry from thumbnailUrls, not from titles.
        holder.titleView.setText(thumbnailUrls.get(position));

        // The icon URL is the active tag used as a prefix directly joined to the image name, with
        // no separator added; the log line below adds a slash that the request does not.
        String imageUrl = ShowMoreAppActivity.activeTag+imageUrls.get(position);
        Picasso.get().load(imageUrl)
                .into(holder.iconView, null);
        Log.e("TAG", "getView: "+ShowMoreAppActivity.activeTag+"/"+imageUrls.get(position));

        // A new listener is set on each bind so recycled views open the link of their current
        // position.
        holder.appLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position)));
                context.startActivity(webIntent);
            }
        });
        return newView;
    }


    public class MoreAppViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public LinearLayout appLayout;

        public MoreAppViewHolder(View view) {

            titleView = view.findViewById(R.id.tvusermono);
            iconView = view.findViewById(R.id.ivpropic);
            appLayout = view.findViewById(R.id.lout_app);
        }
    }


}
