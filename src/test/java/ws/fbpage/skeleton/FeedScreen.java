/*
 * Test helpers that start MainActivity under Robolectric, wait for its feed to load, and lay out
 * the RecyclerView at a fixed 1080 by 1920 size so rows exist as view holders. Tests call launch()
 * first; row() and rowOfType() then force layout for the position they read.
 */
package ws.fbpage.skeleton;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import ws.fbpage.skeleton.app.MainActivity;

// MainActivity as the launcher starts it, and its rows
final class FeedScreen {

    private FeedScreen() {
    }

    static RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    // starts MainActivity and waits until the feed has taken the spinner's place
    static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits while position 0 still has view type 99, the spinner row's type, for at most 500
        // rounds of 10 ms, about five seconds; each round idles the main looper so onPostExecute
        // can swap the adapter. If loading never finishes, the activity is returned anyway.
        for (int i = 0; i < 500 && list(activity).getAdapter().getItemViewType(0) == 99; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    // the row at a position, laid out as shown
    static View row(MainActivity activity, int position) {
        RecyclerView list = list(activity);
        // Scrolling and then measuring and laying out puts the row on screen, since
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // the first row of a view type
    static View rowOfType(MainActivity activity, int viewType) {
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == viewType) {
                return row(activity, i);
            }
        }
        throw new AssertionError("no row of type " + viewType);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }
}
