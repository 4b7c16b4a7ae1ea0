package wind.studio.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's settings, read once from the meta-data of the manifest's application:
 * "native_ad_placement_id", the placement of the native ads in the feed, and "ads_enabled".
 */
public class ConfigManager {

    private static ConfigManager instance;

    public String facebannerAid;

    private ConfigManager(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // A missing key gives an empty string, never null.
        facebannerAid = metaData.getString("native_ad_placement_id", "");
        // getBoolean gives false for a missing key, so ads stay off unless the manifest turns them
        // on.
        AdConfig.enabled = metaData.getBoolean("ads_enabled");
    }

    /**
     * Synchronized so that two callers never build two instances.
     */
    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton holds on to no activity.
            instance = new ConfigManager(context.getApplicationContext());
        }
        return instance;
    }
}
