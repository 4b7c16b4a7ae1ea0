/*
 * Shows the page's feed in a RecyclerView. A single null entry first stands for a spinner row
 * while a background task parses feed.json from the assets with Gson. On the main thread the
 * entries are then replaced by the parsed items, and a new FeedAdapter that carries the page
 * preview is set. expandedIds tracks expanded rows by item id, and refreshFeed() copies that set
 * onto the items before redrawing, so expandItem and collapseItem show only after refreshFeed().
 */
package ws.fbpage.skeleton.app;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ws.fbpage.skeleton.R;
import ws.fbpage.skeleton.feed.FeedAdapter;
import ws.fbpage.skeleton.model.FeedItem;
import ws.fbpage.skeleton.model.LinkPreview;

public class MainActivity extends Activity {

    // the feed file shipped in the assets: the page preview and the page's items
    static class Feed {
        LinkPreview preview;
        List<FeedItem> items;
    }

    private final List<FeedItem> items = new ArrayList<>();

    // ids of the items whose rows are expanded
    private final Set<String> expandedIds = new HashSet<>();

    private RecyclerView recyclerView;
    private FeedAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // a single null entry shows the spinner row while the feed loads
        items.add(null);
        adapter = new FeedAdapter(this, items, null);
        recyclerView.setAdapter(adapter);

        new AsyncTask<Void, Void, Feed>() {
            @Override
            protected Feed doInBackground(Void... params) {
                try (Reader reader = new InputStreamReader(getAssets().open("feed.json"), "UTF-8")) {
                    // Dates in the file must match this pattern, a timestamp with a numeric zone
                    // offset such as +0700; any other form makes Gson throw a JsonParseException,
                    // and the feed comes back null.
                    return new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                        .create()
                        .fromJson(reader, Feed.class);
                } catch (IOException | JsonParseException e) {
                    // A missing asset or bad JSON is not reported; onPostExecute then receives
                    // null.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Feed feed) {
                items.clear();
                // The spinner entry is already cleared at this point, so on failure the list is
                // left empty rather than spinning.
                if (feed == null || feed.items == null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                items.addAll(feed.items);

                // the preview is known only now, so the rows get an adapter that shows it
                adapter = new FeedAdapter(MainActivity.this, items, feed.preview);
                recyclerView.setAdapter(adapter);
            }
        }.execute();
    }

    public void expandItem(String id) {
        expandedIds.add(id);
    }

    public void collapseItem(String id) {
        expandedIds.remove(id);
    }

    public void refreshFeed() {
        // Null entries, such as the spinner placeholder while the feed is loading, are skipped.
        for (FeedItem item : items) {
            if (item != null) {
                item.setExpanded(expandedIds.contains(item.getId()));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
