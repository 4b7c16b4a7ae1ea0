/*
 * Shows a link item's detail: the status screen's author and time, plus the link's image, title
 * and description in a layout of its own. The base onCreate sets the content view through the
 * getLayoutResource() override and fills item, so the views here are looked up only after
 * super.onCreate returns.
 */
package ws.fbpage.skeleton.app;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ws.fbpage.skeleton.R;
import ws.fbpage.skeleton.model.FeedMedia;

// a link row's item: what the status screen shows, with the link's image, title and description
public class FeedDetailLinkActivity extends FeedDetailStatusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SimpleDraweeView image = (SimpleDraweeView) findViewById(R.id.image);
        if (item.getMedia().size() > 0) {
            FeedMedia m = item.getMedia().get(0);
            // The casts keep the fraction, so media of 800 by 600 pixels gives 1.333 rather than
            // the 1 that integer division would give.
            image.setAspectRatio((float) m.getWidth() / (float) m.getHeight());
            image.setImageURI(Uri.parse(m.getUrl()));
        } else {
            // With no media, the item's imageUrl is shown and no aspect ratio is set in code.
            image.setImageURI(Uri.parse(item.getImageUrl()));
        }

        ((TextView) findViewById(R.id.linkTitle)).setText(item.getLinkTitle());
        ((TextView) findViewById(R.id.linkDescription)).setText(item.getLinkDescription());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_feed_detail_link;
    }
}
