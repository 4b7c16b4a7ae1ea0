package ws.fbpage.skeleton.model;

// the page that the feed belongs to: its picture and its name
public class LinkPreview {

    /**
     * Filled by Gson from the preview object in feed.json.
     */
    String url;
    String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
