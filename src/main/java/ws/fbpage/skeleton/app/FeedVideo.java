/*
 * Plays the selected feed item's video with the platform's media controller attached, starting as
 * soon as the screen is created.
 */
package ws.fbpage.skeleton.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import ws.fbpage.skeleton.AppApplication;
import ws.fbpage.skeleton.R;

// plays the selected item's video, its link
public class FeedVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_video);

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        // The video address is read from getLinkUrl(), not from the media list, so a video item
        // must carry its file there.
        videoView.setVideoURI(Uri.parse(
            ((AppApplication) getApplicationContext()).getSelectedItem().getLinkUrl()));
        videoView.start();
    }
}
