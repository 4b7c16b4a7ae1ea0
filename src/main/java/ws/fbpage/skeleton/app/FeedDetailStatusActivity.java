/*
 * Base detail screen for a tapped feed item: it takes the item that AppApplication holds as the
 * last selected one and shows its author and creation time as relative text.
 */
package ws.fbpage.skeleton.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ocpsoft.pretty.time.PrettyTime;

import java.util.Locale;

import ws.fbpage.skeleton.AppApplication;
import ws.fbpage.skeleton.R;
import ws.fbpage.skeleton.model.FeedItem;

// a status row's item: its author and time, as the feed shows them
public class FeedDetailStatusActivity extends Activity {

    protected FeedItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from getLayoutResource(), which a subclass can override, so any layout
        // it returns must also contain feedAuthor and feedPageTime.
        setContentView(getLayoutResource());

        item = ((AppApplication) getApplicationContext()).getSelectedItem();

        ((TextView) findViewById(R.id.feedAuthor)).setText(item.getAuthor());
        ((TextView) findViewById(R.id.feedPageTime))
            .setText(new PrettyTime(new Locale("vn")).format(item.getCreatedTime()));
    }

    /**
     * The default layout; FeedDetailLinkActivity overrides this method.
     */
    protected int getLayoutResource() {
        return R.layout.activity_feed_detail_status;
    }
}
