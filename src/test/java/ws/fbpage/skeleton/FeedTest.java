/*
 * Checks the feed screen against the feed.json in the test assets: the spinner-to-feed swap,
 * header, counts, likes, expansion, sharing and the ad row. Most tests launch through FeedScreen
 * and read rows by position, so they depend on the order of the file's items, which the type list
 * in the first test pins down.
 */
package ws.fbpage.skeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ws.fbpage.skeleton.FeedScreen.launch;
import static ws.fbpage.skeleton.FeedScreen.list;
import static ws.fbpage.skeleton.FeedScreen.row;
import static ws.fbpage.skeleton.FeedScreen.rowOfType;
import static ws.fbpage.skeleton.FeedScreen.text;
import static ws.fbpage.skeleton.FeedScreen.visibility;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wind.studio.sdk.config.AdConfig;
import ws.fbpage.skeleton.app.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Test
    public void feedTakesTheSpinnersPlaceWithARowForEachItemsType() throws Exception {
        // Collecting the background task instead of running it keeps the spinner row in place, so
        // the state before loading can be checked.
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(99, list(activity).findViewHolderForAdapterPosition(0).getItemViewType());
        assertEquals(1, list(activity).getAdapter().getItemCount());

        // Running the collected task does the parse; idling the main looper then delivers
        // onPostExecute, which sets the new adapter.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            // row() lays out each position so its view holder exists before its type is read.
            row(activity, i);
            types.add(list(activity).findViewHolderForAdapterPosition(i).getItemViewType());
        }
        // One type per position; for example 21 is the link row and 22 the video row that
        // ScreensTest opens.
        assertEquals(Arrays.asList(0, 1, 2, 21, 3, 23, 22, 4, 0), types);

        // five photos: three tiles and the count of the rest
        assertEquals("+2", text(rowOfType(activity, 4), R.id.moreCount));
        View first = row(activity, 0);
        assertEquals("Mai Tran", text(first, R.id.feedAuthor));
        // The time is relative to the moment the test runs, so only its ending is checked.
        assertTrue(text(first, R.id.feedPageTime).endsWith(" ago"));
    }

    @Test
    public void headerShowsThePreviewWithAdsOnAndTheAppNameWithAdsOff() throws Exception {
        MainActivity activity = launch();
        assertEquals("Corner Bakery", text(row(activity, 0), R.id.feedPageTitle));
        // AdConfig.enabled is static and shared by every test in the process, so it is set back in
        // finally; refreshFeed() rebinds the rows so the header reads the new value.
        try {
            AdConfig.enabled = false;
            activity.refreshFeed();
            assertEquals(activity.getString(R.string.app_name),
                text(row(activity, 0), R.id.feedPageTitle));
        } finally {
            AdConfig.enabled = true;
        }
    }

    @Test
    public void statsCountInSingularAndPluralAndTheStatsLineShowsOnlyWhenAllAreZero()
        throws Exception {
        MainActivity activity = launch();

        View many = row(activity, 0);
        assertEquals("12 Likes", text(many, R.id.likesText));
        assertEquals("3 Comments", text(many, R.id.feedPageTitle2));
        assertEquals("1 Share", text(many, R.id.feedPageTitle3));
        // Row 0 has nonzero counts, so feedStats stays hidden.
        assertEquals(View.GONE, visibility(many, R.id.feedStats));

        View one = row(activity, 1);
        assertEquals("1 Like", text(one, R.id.likesText));
        assertEquals("1 Comment", text(one, R.id.feedPageTitle2));
        // Row 1 checks the singular forms, and its share text is hidden.
        assertEquals(View.GONE, visibility(one, R.id.feedPageTitle3));
        assertEquals("2 Shares", text(row(activity, 2), R.id.feedPageTitle3));

        // Row 8 is the item whose counts are all zero.
        View none = row(activity, 8);
        assertEquals(View.VISIBLE, visibility(none, R.id.feedStats));
    }

    @Test
    public void likeTapAddsOneAndShowsTheLikedIconAndASecondTapTakesBothBack() throws Exception {
        MainActivity activity = launch();
        // Row 8 starts unliked with no likes, so one tap shows 1 Like and a second tap hides the
        // count again.
        View row = row(activity, 8);

        row.findViewById(R.id.likeLayout).performClick();
        assertEquals(View.VISIBLE, visibility(row, R.id.likedIcon));
        assertEquals(View.GONE, visibility(row, R.id.likeIcon));
        assertEquals("1 Like", text(row, R.id.likesText));
        assertEquals(View.VISIBLE, visibility(row, R.id.likesText));

        row.findViewById(R.id.likeLayout).performClick();
        assertEquals(View.GONE, visibility(row, R.id.likedIcon));
        assertEquals(View.VISIBLE, visibility(row, R.id.likeIcon));
        assertEquals(View.GONE, visibility(row, R.id.likesText));
    }

    @Test
    public void expandAndCollapseSwapTheButtonsAndSurviveRefreshFeed() throws Exception {
        MainActivity activity = launch();

        // The test calls refreshFeed() before checking, which copies expandedIds onto the items,
        // and then lays the row out again.
        row(activity, 0).findViewById(R.id.expandButton).performClick();
        activity.refreshFeed();
        View row = row(activity, 0);
        assertEquals(View.GONE, visibility(row, R.id.expandButton));
        assertEquals(View.VISIBLE, visibility(row, R.id.collapseButton));
        // Row 1 stays collapsed, since expansion is kept per item id.
        assertEquals(View.VISIBLE, visibility(row(activity, 1), R.id.expandButton));

        row.findViewById(R.id.collapseButton).performClick();
        activity.refreshFeed();
        row = row(activity, 0);
        assertEquals(View.VISIBLE, visibility(row, R.id.expandButton));
        assertEquals(View.GONE, visibility(row, R.id.collapseButton));
    }

    @Test
    public void shareTapStartsTheShareSheetWithTheItemsLink() throws Exception {
        MainActivity activity = launch();
        row(activity, 0).findViewById(R.id.shareLayout).performClick();

        // The share intent is wrapped in a chooser, so the SEND intent is read from its
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://example.com/posts/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adRowShowsTheLoadedAdOfTheSettingsPlacement() throws Exception {
        MainActivity activity = launch();
        View row = rowOfType(activity, 23);
        // The ad load answers through a post to the main looper, so the looper is idled before the
        // ad texts are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected subtitle is read from the same manifest meta-data key that ConfigManager
        // reads, so the test follows whatever placement id the settings hold.
        String placementId = RuntimeEnvironment.getApplication().getPackageManager()
            .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
            .metaData.getString("native_ad_placement_id");
        assertEquals(placementId, text(row, R.id.ad_subtitle));
        assertTrue(text(row, R.id.ad_body).length() > 0);
    }
}
