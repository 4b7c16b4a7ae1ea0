package ws.fbpage.skeleton;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import wind.studio.sdk.config.ConfigManager;
import ws.fbpage.skeleton.model.FeedItem;

public class AppApplication extends Application {

    // the item of the feed row that was tapped last, shown by the screen that the row opens
    private FeedItem selectedItem;

    @Override
    public void onCreate() {
        super.onCreate();

        // Fresco must be initialized before any SimpleDraweeView is inflated.
        Fresco.initialize(this);
        // Reads the settings at start-up, which sets AdConfig.enabled before any screen opens.
        ConfigManager.getInstance(this);
    }

    public FeedItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(FeedItem selectedItem) {
        this.selectedItem = selectedItem;
    }
}
