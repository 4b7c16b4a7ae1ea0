package ws.fbpage.skeleton.model;

// one photo of a feed item, with its size in pixels
public class FeedMedia {

    /**
     * Width divided by height sets each photo view's aspect ratio.
     */
    String url;
    int width;
    int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
