/*
 * One post as Gson fills it from feed.json: field names must match the file's keys, since most
 * fields have no setter. Only likeCount, liked and expanded have setters and can change after
 * loading.
 */
package ws.fbpage.skeleton.model;

import java.util.Collections;
import java.util.Date;
import java.util.List;

// one post of the page's feed; getType() is "status", "photo", "link", "video" or "ads"
public class FeedItem {

    String id;
    String type;
    String author;
    Date createdTime;

    int likeCount;
    int commentCount;
    int shareCount;

    boolean liked;
    boolean expanded;

    String linkUrl;
    String linkTitle;
    String linkDescription;
    String imageUrl;

    /**
     * Screens call getMedia().size() without a null check; Gson keeps this empty default only when
     * the media key is absent from the item.
     */
    List<FeedMedia> media = Collections.emptyList();

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkDescription() {
        return linkDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<FeedMedia> getMedia() {
        return media;
    }
}
