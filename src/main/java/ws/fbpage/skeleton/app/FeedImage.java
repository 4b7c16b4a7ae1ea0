/*
 * Lists the selected item's photos, one full-width image per media entry, stacked in photoList.
 * onCreate picks the source and addPhoto builds and appends each view. An item without media shows
 * its single imageUrl at a fixed 1.33 ratio.
 */
package ws.fbpage.skeleton.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import ws.fbpage.skeleton.AppApplication;
import ws.fbpage.skeleton.R;
import ws.fbpage.skeleton.model.FeedItem;
import ws.fbpage.skeleton.model.FeedMedia;

// every photo of the selected item in a column that scrolls, or its image when it has no media
public class FeedImage extends Activity {

    private LinearLayout photoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_image);

        photoList = (LinearLayout) findViewById(R.id.photoList);

        FeedItem item = ((AppApplication) getApplicationContext()).getSelectedItem();
        if (item.getMedia().size() > 0) {
            for (FeedMedia m : item.getMedia()) {
                // Each photo's ratio is width over height as floats, so 1200 by 800 gives 1.5, and
                // a full-width photo is then drawn two thirds as tall as it is wide.
                addPhoto(m.getUrl(), (float) m.getWidth() / (float) m.getHeight());
            }
        } else {
            addPhoto(item.getImageUrl(), 1.33f);
        }
    }

    private void addPhoto(String url, float ratio) {
        SimpleDraweeView photo = new SimpleDraweeView(this);
        photo.setAspectRatio(ratio);
        photo.setImageURI(Uri.parse(url));
        // Children are appended in media order, so the column keeps the order of the item's media
        // list.
        photoList.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
