/*
 * Checks that tapping parts of feed rows opens the right screen with the right item. Each test
 * taps a view in the first row of a view type, checks the started intent's class and the item
 * stored in AppApplication, then builds that screen from the intent and reads what it shows.
 */
package ws.fbpage.skeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ws.fbpage.skeleton.FeedScreen.launch;
import static ws.fbpage.skeleton.FeedScreen.rowOfType;
import static ws.fbpage.skeleton.FeedScreen.text;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ws.fbpage.skeleton.app.FeedDetailLinkActivity;
import ws.fbpage.skeleton.app.FeedDetailStatusActivity;
import ws.fbpage.skeleton.app.FeedImage;
import ws.fbpage.skeleton.app.FeedVideo;
import ws.fbpage.skeleton.app.LinkActivity;
import ws.fbpage.skeleton.app.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    // taps a view of the first row of a view type and builds the screen that it starts
    private static <T extends Activity> T open(int viewType, int viewId, Class<T> screen,
        String itemId) throws Exception {
        MainActivity activity = launch();
        rowOfType(activity, viewType).findViewById(viewId).performClick();

        // getNextStartedActivity only returns the recorded intent; no screen is created until
        // buildActivity below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The screens take their item from AppApplication, not from the intent, so the selected id
        // must already be set before the screen is built.
        assertEquals(itemId, ((AppApplication) RuntimeEnvironment.getApplication())
            .getSelectedItem().getId());
        // setup() runs the screen's lifecycle through resume, so onCreate has already read the
        // item and filled its views.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void statusContentOpensItsDetail() throws Exception {
        FeedDetailStatusActivity screen =
            open(0, R.id.contentLayout, FeedDetailStatusActivity.class, "1");
        assertEquals("Mai Tran", text(screen.getWindow().getDecorView(), R.id.feedAuthor));
    }

    @Test
    public void linkContentOpensItsDetailWithTheLink() throws Exception {
        FeedDetailLinkActivity screen =
            open(21, R.id.contentLayout, FeedDetailLinkActivity.class, "4");
        assertEquals("Our winter menu", text(screen.getWindow().getDecorView(), R.id.linkTitle));
    }

    @Test
    public void linkAreaOpensTheLinkInAWebView() throws Exception {
        LinkActivity screen = open(21, R.id.linkLayout, LinkActivity.class, "4");
        // The shadow records the last url passed to loadUrl, which is compared here.
        WebView webView = (WebView) screen.findViewById(R.id.webView);
        assertEquals("https://example.com/articles/winter-menu",
            shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void photoOpensEveryPhotoOfTheItem() throws Exception {
        // Item 8 has five media entries, so addPhoto runs five times and the first view loads the
        // first photo's url.
        FeedImage screen = open(4, R.id.image, FeedImage.class, "8");
        ViewGroup photos = (ViewGroup) screen.findViewById(R.id.photoList);
        assertEquals(5, photos.getChildCount());
        // The url is checked through the controller's text, which includes the uri it loads.
        assertTrue(((SimpleDraweeView) photos.getChildAt(0)).getController().toString()
            .contains("uri=asset:///photo_orange.png"));
    }

    @Test
    public void playIconOpensTheVideo() throws Exception {
        FeedVideo screen = open(22, R.id.playIcon, FeedVideo.class, "7");
        VideoView videoView = (VideoView) screen.findViewById(R.id.videoView);
        // The expected uri is item 7's link url, which FeedVideo reads through getLinkUrl().
        assertEquals("https://example.com/videos/kitchen-tour.mp4",
            shadowOf(videoView).getVideoURIString());
    }
}
