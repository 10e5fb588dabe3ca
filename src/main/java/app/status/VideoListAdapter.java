package app.status;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * The video rows of VideoAdapter without ad rows: the row kinds are read from the videos
 * themselves, none of which is an "ad" marker.
 */
public class VideoListAdapter extends VideoAdapter {

    public VideoListAdapter(Context context, List<MediaInfo> videos, String videoTag) {
        super(context, videos, videoTag, Collections.<Object>unmodifiableList(videos));
    }
}
