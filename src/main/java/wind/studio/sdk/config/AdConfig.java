package wind.studio.sdk.config;

/**
 * Static, so one value for the whole process; FeedTest sets it and always puts it back to true.
 */
public class AdConfig {

    // whether ads are on; set from the app's settings by ConfigManager
    public static boolean enabled;
}
