/*
 * Binds a list of feed items to a RecyclerView and picks one of nine row layouts for each one.
 * getItemViewType turns each item into a numeric type code: a null entry becomes a loading
 * spinner, photo posts are split by how many media entries they carry, and videos, links and ads
 * get their own codes. onCreateViewHolder inflates the layout and holder class for that code, and
 * onBindViewHolder fills the holder in. Every content holder extends StatusHolder, so the shared
 * header, stats, like, share and expand/collapse views are bound first, and then a switch on the
 * type sets the images and tap targets for that type. A tap stores the item on the application
 * object through setSelectedItem and then starts a screen with an intent that carries no extras,
 * so that call is the only way the item is handed over.
 */
package ws.fbpage.skeleton.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ocpsoft.pretty.time.PrettyTime;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import wind.studio.sdk.config.AdConfig;
import wind.studio.sdk.config.ConfigManager;
import ws.fbpage.skeleton.AppApplication;
import ws.fbpage.skeleton.R;
import ws.fbpage.skeleton.app.FeedDetailLinkActivity;
import ws.fbpage.skeleton.app.FeedDetailStatusActivity;
import ws.fbpage.skeleton.app.FeedImage;
import ws.fbpage.skeleton.app.FeedVideo;
import ws.fbpage.skeleton.app.LinkActivity;
import ws.fbpage.skeleton.app.MainActivity;
import ws.fbpage.skeleton.model.FeedItem;
import ws.fbpage.skeleton.model.FeedMedia;
import ws.fbpage.skeleton.model.LinkPreview;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Gives the header thumbnail URL and title, but only when AdConfig.enabled is set. It may be
     * null, and then bind does not set the header thumbnail or title at all.
     */
    LinkPreview linkPreview;

    /**
     * Created once in the constructor and reused on every bind to turn each item's created time
     * into relative text, so no formatter is allocated per row.
     */
    PrettyTime timeFormatter;

    /**
     * Created from the constructor's context and used to inflate every row layout in
     * onCreateViewHolder.
     */
    private final LayoutInflater inflater;
    /**
     * Serves as the inflater's source, the resource lookup and the starter of every detail screen.
     * It is also cast to MainActivity for the expand/collapse callbacks, after an instanceof
     * check, and for the share dialog.
     */
    private final Context context;

    // data to be displayed on the recycler view
    List<FeedItem> items = Collections.emptyList();

    /**
     * Row for a photo post that has exactly one media entry or none at all. Its single drawee gets
     * its aspect ratio from the media size, or from the decoded image when there is no media
     * entry.
     */
    public static class OneImageHolder extends StatusHolder {
        SimpleDraweeView image;

        public OneImageHolder(View itemView) {
            super(itemView);

            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * Row for a link post. A tap on linkLayout opens LinkActivity, while the shared content and
     * header layouts open FeedDetailLinkActivity instead.
     */
    public static class LinkHolder extends StatusHolder {
        SimpleDraweeView image;
        TextView linkTitle;
        TextView linkDescription;
        LinearLayout linkLayout;

        public LinkHolder(View itemView) {
            super(itemView);

            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            linkLayout = (LinearLayout) itemView.findViewById(R.id.linkLayout);
            linkTitle = (TextView) itemView.findViewById(R.id.linkTitle);
            linkDescription = (TextView) itemView.findViewById(R.id.linkDescription);
        }
    }

    /**
     * Row for a video post: a thumbnail drawee plus a play icon. The icon, the content layout and
     * the header all open FeedVideo.
     */
    public static class VideoHolder extends StatusHolder {
        SimpleDraweeView image;
        ImageView playIcon;

        public VideoHolder(View itemView) {
            super(itemView);

            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            playIcon = (ImageView) itemView.findViewById(R.id.playIcon);
        }
    }

    /**
     * Row for a photo post with exactly two media entries. firstImage uses R.id.image, the same id
     * the one-image layout uses for its only image.
     */
    public static class TwoImageHolder extends StatusHolder {
        SimpleDraweeView firstImage;
        SimpleDraweeView secondImage;

        public TwoImageHolder(View itemView) {
            super(itemView);

            firstImage = (SimpleDraweeView) itemView.findViewById(R.id.image);
            secondImage = (SimpleDraweeView) itemView.findViewById(R.id.secondImage);
        }
    }

    /**
     * Row for a photo post with exactly three media entries. Each of the three drawees is filled
     * and made tappable only when the media list has an entry at its index.
     */
    public static class ThreeImageHolder extends StatusHolder {
        SimpleDraweeView firstImage;
        SimpleDraweeView secondImage;
        SimpleDraweeView thirdImage;

        public ThreeImageHolder(View itemView) {
            super(itemView);

            firstImage = (SimpleDraweeView) itemView.findViewById(R.id.image);
            secondImage = (SimpleDraweeView) itemView.findViewById(R.id.secondImage);
            thirdImage = (SimpleDraweeView) itemView.findViewById(R.id.thirdImage);
        }
    }

    /**
     * Row for a photo post with more than three media entries. It has only three image slots, and
     * moreCount shows how many entries are not shown, in the form "+N".
     */
    public static class FourImageHolder extends StatusHolder {
        SimpleDraweeView firstImage;
        SimpleDraweeView secondImage;
        SimpleDraweeView thirdImage;
        TextView moreCount;

        public FourImageHolder(View itemView) {
            super(itemView);

            firstImage = (SimpleDraweeView) itemView.findViewById(R.id.image);
            secondImage = (SimpleDraweeView) itemView.findViewById(R.id.secondImage);
            thirdImage = (SimpleDraweeView) itemView.findViewById(R.id.thirdImage);
            moreCount = (TextView) itemView.findViewById(R.id.moreCount);
        }
    }

    /**
     * Row shown for a null entry in the list (type 99). It is not a StatusHolder, so bind only
     * sets its bar to indeterminate and returns before any item fields are read.
     */
    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Row for an ad. It is not a StatusHolder, so none of the shared header or stats binding
     * applies. Its itemView tag holds the NativeAd last loaded into the row, so the next bind of
     * the same holder can destroy it.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {

        ImageView adIcon;
        TextView adTitle;
        TextView adSubtitle;
        MediaView adMedia;
        TextView adBody;
        Button adCallButton;

        public AdHolder(View itemView) {
            super(itemView);

            adIcon = (ImageView) itemView.findViewById(R.id.ad_icon);
            adTitle = (TextView) itemView.findViewById(R.id.ad_title);
            adSubtitle = (TextView) itemView.findViewById(R.id.ad_subtitle);
            adMedia = (MediaView) itemView.findViewById(R.id.ad_media);
            adBody = (TextView) itemView.findViewById(R.id.ad_body);
            adCallButton = (Button) itemView.findViewById(R.id.ad_call_to_action);
        }
    }

    // viewholder for the feed item (status)
    public static class StatusHolder extends RecyclerView.ViewHolder {
        /**
         * Declared as ImageView but filled with the SimpleDraweeView at R.id.feedPageImage. Bind
         * only uses the ImageView methods setImageURI and setImageResource on it.
         */
        ImageView thumbnail;
        TextView titleText;
        TextView timeText;
        TextView commentsText;

        /**
         * Exactly one of these two is visible after bind, chosen by item.isExpanded(). A tap swaps
         * them at once, without waiting for the refresh.
         */
        ImageView expandButton;
        ImageView collapseButton;

        TextView authorText;
        /**
         * statsText is shown only when the like, comment and share counts are all zero or less.
         * Otherwise it is hidden and the three count texts below carry the numbers.
         */
        TextView statsText;
        TextView likesText;
        TextView sharesText;

        LinearLayout likeLayout;
        /**
         * Exactly one of likeIcon and likedIcon is visible, chosen by item.isLiked(). likeText's
         * colour changes along with them.
         */
        ImageView likeIcon;
        ImageView likedIcon;
        TextView likeText;

        LinearLayout shareLayout;

        /**
         * These two are the row's general tap targets. Each row type points both of them at its
         * own detail screen.
         */
        LinearLayout contentLayout;
        LinearLayout headerLayout;

        /**
         * Every holder subclass calls this constructor, so each layout paired with a StatusHolder
         * subtype is expected to contain all of these ids. findViewById returns null for an id the
         * layout lacks.
         */
        public StatusHolder(View itemView) {
            super(itemView);

            thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.feedPageImage);
            titleText = (TextView) itemView.findViewById(R.id.feedPageTitle);
            timeText = (TextView) itemView.findViewById(R.id.feedPageTime);
            expandButton = (ImageView) itemView.findViewById(R.id.expandButton);
            collapseButton = (ImageView) itemView.findViewById(R.id.collapseButton);

            authorText = (TextView) itemView.findViewById(R.id.feedAuthor);

            statsText = (TextView) itemView.findViewById(R.id.feedStats);
            likesText = (TextView) itemView.findViewById(R.id.likesText);
            // The comment and share counts are read from the views with ids feedPageTitle2 and
            // feedPageTitle3, not from ids named after comments or shares.
            commentsText = (TextView) itemView.findViewById(R.id.feedPageTitle2);
            sharesText = (TextView) itemView.findViewById(R.id.feedPageTitle3);

            likeLayout = (LinearLayout) itemView.findViewById(R.id.likeLayout);
            likeIcon = (ImageView) itemView.findViewById(R.id.likeIcon);
            likedIcon = (ImageView) itemView.findViewById(R.id.likedIcon);
            likeText = (TextView) itemView.findViewById(R.id.likeText);

            headerLayout = (LinearLayout) itemView.findViewById(R.id.headerLayout);

            shareLayout = (LinearLayout) itemView.findViewById(R.id.shareLayout);

            contentLayout = (LinearLayout) itemView.findViewById(R.id.contentLayout);
        }
    }

    /**
     * Keeps the caller's list object itself, not a copy, so any later change the caller makes to
     * that list is what getItemCount and the by-position lookups read.
     */
    public FeedAdapter(Context context, List<FeedItem> items, LinkPreview linkPreview) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.items = items;
        this.linkPreview = linkPreview;

        // The time formatter's locale is fixed here to Locale("vn") and does not follow the device
        // locale.
        timeFormatter = new PrettyTime(new Locale("vn"));
    }

    /**
     * Maps each type code from getItemViewType to one layout and holder class. The switch in
     * onBindViewHolder casts the holder by the same codes, so a code added in one place must also
     * be added in the other two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder;

        View view;

        switch (type) {
            case 0: // text-only status
                view = inflater.inflate(R.layout.feed_status, parent, false);
                holder = new StatusHolder(view);
                break;

            case 1: // one image
                view = inflater.inflate(R.layout.feed_photo, parent, false);
                holder = new OneImageHolder(view);
                break;

            case 2: // two image
                view = inflater.inflate(R.layout.feed_two_photo, parent, false);
                holder = new TwoImageHolder(view);
                break;

            case 3: // three image
                view = inflater.inflate(R.layout.feed_three_photo, parent, false);
                holder = new ThreeImageHolder(view);
                break;

            // Code 4 is used for photo posts with four or more media entries.
            case 4:
                view = inflater.inflate(R.layout.feed_four_photo, parent, false);
                holder = new FourImageHolder(view);
                break;

            case 21: // link
                view = inflater.inflate(R.layout.feed_link, parent, false);
                holder = new LinkHolder(view);
                break;

            case 22: // video
                view = inflater.inflate(R.layout.feed_video, parent, false);
                holder = new VideoHolder(view);
                break;

            // Code 23 gives an ad row. Its holder is filled asynchronously once the native ad
            // loads.
            case 23: // ad
                view = inflater.inflate(R.layout.feed_ads_app_install, parent, false);
                holder = new AdHolder(view);
                break;

            // Code 99 is the code for a null list entry. The spinner layout has no item fields.
            case 99: // spinner

                view = inflater.inflate(R.layout.spinner_item, parent, false);
                holder = new ProgressHolder(view);
                break;

            // getItemViewType only returns 0, 1, 2, 3, 4, 21, 22, 23 or 99, so this fallback to
            // the status layout is reached only for a code it never produces.
            default: // text-only status
                view = inflater.inflate(R.layout.feed_status, parent, false);
                holder = new StatusHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Binds one row in three stages. Spinner and ad rows are handled and returned early. The
     * shared StatusHolder views are filled next: header, author, time, counts, like state and
     * expand/collapse. Last, a switch on the row's type loads its images and sets where its taps
     * lead. Listeners are created again on every bind, so a recycled holder always acts on the
     * item it currently shows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For a spinner row this is null. It is fetched before the instanceof checks but is not
        // read until after them.
        final FeedItem item = items.get(position);

        // special viewholders
        if (holder instanceof ProgressHolder) {

            ((ProgressHolder) holder).progressBar.setIndeterminate(true);
            // Return early so the null item is never read.
            return;

        } else if (holder instanceof AdHolder) {

            // Final so the anonymous listener can reach the holder's views when the ad arrives
            // later.
            final AdHolder adHolder = (AdHolder) holder;

            // release the ad that this row showed before
            if (adHolder.itemView.getTag() instanceof NativeAd) {
                ((NativeAd) adHolder.itemView.getTag()).destroy();
            }

            // fb native ads
            final NativeAd nativeAd =
                new NativeAd(context, ConfigManager.getInstance(context).facebannerAid);
            // Only onAdLoaded does any work. onError and onAdClicked are empty, so a failed load
            // leaves the text views with whatever they last held.
            nativeAd.setAdListener(new AdListener() {

                @Override public void onError(Ad ad, AdError adError) {

                }

                @Override public void onAdLoaded(Ad ad) {
                    // ignore callbacks for a different ad
                    if (nativeAd != ad) {
                        return;
                    }
                    // Set the Text.
                    adHolder.adBody.setText(nativeAd.getAdBody());
                    // The four text fields are set straight from the loaded ad's accessors.
                    adHolder.adCallButton.setText(nativeAd.getAdCallToAction());
                    adHolder.adTitle.setText(nativeAd.getAdTitle());
                    adHolder.adSubtitle.setText(nativeAd.getAdSubtitle());

                    // Download and display the ad icon.
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adHolder.adIcon);

                    // Hands the loaded ad to the MediaView so it can show the ad's main media.
                    adHolder.adMedia.setNativeAd(nativeAd);

                    // register the whole item view for interaction
                    nativeAd.registerViewForInteraction(adHolder.itemView);
                }

                @Override public void onAdClicked(Ad ad) {

                }
            });

            // Request an ad
            nativeAd.loadAd();

            // The tag is stored right after the request is made, so a rebind of this holder can
            // find this ad and destroy it even if the ad never loaded. The tag is the only
            // reference the adapter keeps to the ad.
            adHolder.itemView.setTag(nativeAd);

            // Return so the ad row skips the StatusHolder cast below, which would throw a
            // ClassCastException for an AdHolder.
            return;
        }

        // Spinner (99) and ad (23) rows have returned by now. Every other code is created as a
        // StatusHolder or one of its subclasses, so this cast holds.
        final StatusHolder statusHolder = (StatusHolder) holder;

        // AdConfig.enabled decides where the header comes from. When set, the thumbnail and title
        // come from linkPreview, if it exists. When not set, the app's own logo and name are used.
        if (AdConfig.enabled) {
            // set the thumbnail
            if (linkPreview != null) {
                // The preview's URL string is parsed into a Uri and loaded into the thumbnail.
                statusHolder.thumbnail.setImageURI(Uri.parse(linkPreview.getUrl()));

                // set the title text
                statusHolder.titleText.setText(linkPreview.getTitle());
            }

        } else {
            // A local drawable and the app_name string, so this branch needs no network.
            statusHolder.thumbnail.setImageResource(R.drawable.app_logo);
            statusHolder.titleText.setText(
                context.getResources().getString(R.string.app_name));
        }

        // set the author text
        statusHolder.authorText.setText(item.getAuthor());

        // The item's created time becomes relative text, using the fixed locale chosen in the
        // constructor.
        statusHolder.timeText.setText(timeFormatter.format(item.getCreatedTime()));

        // set the stats text
        if (item.getLikeCount() <= 0 &&
            item.getCommentCount() <= 0 &&
            item.getShareCount() <= 0) {

            // All three counts are zero or less, for example 0 likes, 0 comments and 0 shares, so
            // statsText is shown. This branch does not touch the visibility of the three count
            // texts.
            statusHolder.statsText.setVisibility(View.VISIBLE);
        } else {
            // At least one count is positive. For example, 1 like, 0 comments and 12 shares give
            // "1 Like", a hidden comments text and "12 Shares".
            statusHolder.statsText.setVisibility(View.GONE);

            if (item.getLikeCount() > 0) {
                // The singular word is used only for exactly 1. Any other positive count, such as
                // 2, takes the plural form "2 Likes".
                String text = item.getLikeCount() == 1 ? "1 Like" :
                    item.getLikeCount() + " Likes";
                statusHolder.likesText.setText(text);
                statusHolder.likesText.setVisibility(View.VISIBLE);
            } else {
                statusHolder.likesText.setVisibility(View.GONE);
            }

            if (item.getCommentCount() > 0) {
                String text = item.getCommentCount() == 1 ? "1 Comment" :
                    item.getCommentCount() + " Comments";
                statusHolder.commentsText.setText(text);
                statusHolder.commentsText.setVisibility(View.VISIBLE);
            } else {
                statusHolder.commentsText.setVisibility(View.GONE);
            }

            if (item.getShareCount() > 0) {
                String text = item.getShareCount() == 1 ? "1 Share" :
                    item.getShareCount() + " Shares";
                statusHolder.sharesText.setText(text);
                statusHolder.sharesText.setVisibility(View.VISIBLE);
            } else {
                statusHolder.sharesText.setVisibility(View.GONE);
            }
        }

        // set the like icons and text
        if (item.isLiked()) {
            // A liked item shows the filled icon and the social_color text. An unliked one shows
            // the outline icon and social_unfocused_color.
            statusHolder.likedIcon.setVisibility(View.VISIBLE);
            statusHolder.likeIcon.setVisibility(View.GONE);
            statusHolder.likeText.setTextColor(
                context.getResources().getColor(R.color.social_color));
        } else {
            statusHolder.likedIcon.setVisibility(View.GONE);
            statusHolder.likeIcon.setVisibility(View.VISIBLE);
            statusHolder.likeText.setTextColor(
                context.getResources().getColor(R.color.social_unfocused_color));
        }

        // set the expand/collapse button
        if (item.isExpanded()) {
            statusHolder.expandButton.setVisibility(View.GONE);
            statusHolder.collapseButton.setVisibility(View.VISIBLE);
        } else {
            statusHolder.expandButton.setVisibility(View.VISIBLE);
            statusHolder.collapseButton.setVisibility(View.GONE);
        }

        // A collapse tap first swaps the buttons locally. Then, only when the context is a
        // MainActivity, it collapses the item by id there and asks for a feed refresh.
        statusHolder.collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusHolder.expandButton.setVisibility(View.VISIBLE);
                statusHolder.collapseButton.setVisibility(View.GONE);

                if (context instanceof MainActivity) {
                    ((MainActivity) context).collapseItem(item.getId());
                    ((MainActivity) context).refreshFeed();
                }
            }
        });

        // The mirror of the collapse tap: buttons first, then expandItem and refreshFeed on
        // MainActivity when the context is one.
        statusHolder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusHolder.expandButton.setVisibility(View.GONE);
                statusHolder.collapseButton.setVisibility(View.VISIBLE);

                if (context instanceof MainActivity) {
                    ((MainActivity) context).expandItem(item.getId());
                    ((MainActivity) context).refreshFeed();
                }
            }
        });

        // Toggles the like on the bound FeedItem in place. The flag is flipped first and the
        // branch then reads the new value, so the count moves by +1 when the item becomes liked
        // and by -1 when it becomes unliked. For example, an unliked item with 0 likes becomes
        // liked with 1, showing "1 Like", and a second tap takes it back to 0 and hides likesText.
        // statsText is not re-evaluated here.
        statusHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // change the state of the item
                item.setLiked(!item.isLiked());

                // change the icons and text
                if (item.isLiked()) {
                    statusHolder.likedIcon.setVisibility(View.VISIBLE);
                    statusHolder.likeIcon.setVisibility(View.GONE);
                    statusHolder.likeText.setTextColor(
                        context.getResources().getColor(R.color.social_color));
                    item.setLikeCount(item.getLikeCount() + 1);
                    // After the increment, the count is positive unless it was below -1 before the
                    // tap. For example, 4 becomes 5 and shows "5 Likes".
                    if (item.getLikeCount() > 0) {
                        String text = item.getLikeCount() == 1 ? "1 Like" :
                            item.getLikeCount() + " Likes";
                        statusHolder.likesText.setText(text);
                        statusHolder.likesText.setVisibility(View.VISIBLE);
                    } else {
                        statusHolder.likesText.setVisibility(View.GONE);
                    }

                } else {
                    statusHolder.likedIcon.setVisibility(View.GONE);
                    statusHolder.likeIcon.setVisibility(View.VISIBLE);
                    statusHolder.likeText.setTextColor(
                        context.getResources().getColor(R.color.social_unfocused_color));
                    // Removing the like lowers the count by one. For example, 1 becomes 0, the
                    // else branch runs and likesText is hidden.
                    item.setLikeCount(item.getLikeCount() - 1);
                    if (item.getLikeCount() > 0) {
                        String text = item.getLikeCount() == 1 ? "1 Like" :
                            item.getLikeCount() + " Likes";
                        statusHolder.likesText.setText(text);
                        statusHolder.likesText.setVisibility(View.VISIBLE);
                    } else {
                        statusHolder.likesText.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Shares the item's link URL through the share dialog. The cast requires the adapter's
        // context to be a MainActivity.
        statusHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareLinkContent content =
                    new ShareLinkContent.Builder().setContentUrl(Uri.parse(item.getLinkUrl())).build();
                ShareDialog.show((MainActivity) context, content);
            }
        });

        // add click listener to main view
        switch (getItemViewType(position)) {

            // status
            case 0:
                // The switch recomputes the type from the item, which gives the same code the
                // holder was created for. A plain status row sends both the content and the header
                // tap to FeedDetailStatusActivity, with the item stored on the application first.
                statusHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedDetailStatusActivity.class);
                        context.startActivity(intent);
                    }
                });

                statusHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedDetailStatusActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;

            // photo
            case 1:
                // Type 1 is always created as a OneImageHolder, so this cast holds.
                OneImageHolder oneImageHolder = (OneImageHolder)holder;

                // A type 1 photo can have one media entry or none. With one, the aspect ratio
                // comes from that entry's stored size before loading. With none, the image is
                // loaded from item.getImageUrl(), and a controller listener sets the ratio once
                // pixels arrive.
                if (item.getMedia().size() > 0) {

                    FeedMedia m = item.getMedia().get(0);
                    // Both sides are cast to float, so this is not integer division. For example,
                    // 1080 by 720 gives 1.5, where integer division would give 1.
                    float ratio = (float) m.getWidth()/(float) m.getHeight();

                    // The ratio is set before the controller, so the drawee can size itself from
                    // the media entry's stored size.
                    oneImageHolder.image.setAspectRatio(ratio);
                    ImageRequest imageUri = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(m.getUrl()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                    AbstractDraweeController ctrl =
                        Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageUri)
                            .build();
                    oneImageHolder.image.setController(ctrl);
                } else {

                    // set the image
                    BaseControllerListener listener = new BaseControllerListener<Object>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable Object imageInfo,
                            @Nullable Animatable animatable) {
                            if (imageInfo != null) {

                                // Width over height of the decoded image. For example, 800 by 1000
                                // gives 0.8, a portrait frame.
                                float ratio = (float) ((ImageInfo) imageInfo).getWidth() / (float) ((ImageInfo)
                                    imageInfo).getHeight();
                                oneImageHolder.image.setAspectRatio(ratio);
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable Object data) {
                            ImageInfo imageInfo = (ImageInfo) data;
                            float ratio = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
                            oneImageHolder.image.setAspectRatio(ratio);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }
                    };

                    // set the image
                    ImageRequest imageUri = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(item.getImageUrl()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                    // Unlike the media branch, this controller carries the listener, because no
                    // size is known until the image is decoded.
                    AbstractDraweeController ctrl =
                        Fresco.newDraweeControllerBuilder()
                            .setControllerListener(listener)
                            .setImageRequest(imageUri)
                            .build();
                    oneImageHolder.image.setController(ctrl);
                }

                // The image, the content layout and the header of a one-photo row all store the
                // item and open FeedImage.
                oneImageHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedImage.class);
                        context.startActivity(intent);
                    }
                });

                oneImageHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedImage.class);
                        context.startActivity(intent);
                    }
                });

                oneImageHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedImage.class);
                        context.startActivity(intent);
                    }
                });
                break;

            // two photos
            case 2:
                // Type 2 is only given to photos with exactly two media entries, so both index
                // guards below pass for it. Each image gets its own request and controller.
                TwoImageHolder twoImageHolder = (TwoImageHolder)holder;

                if (item.getMedia().size() >= 1) {

                    // set the first image
                    ImageRequest imageUri = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(
                            item.getMedia().get(0).getUrl()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                    AbstractDraweeController ctrl =
                        Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageUri)
                            .build();
                    twoImageHolder.firstImage.setController(ctrl);

                    twoImageHolder.firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((AppApplication) context.getApplicationContext())
                                .setSelectedItem(item);

                            Intent intent = new Intent(context, FeedImage.class);
                            context.startActivity(intent);
                        }
                    });

                    // The second slot is filled and made tappable only when an entry exists at
                    // index 1. Otherwise it keeps whatever controller and listener it had before.
                    if (item.getMedia().size() > 1) {
                        // set the second image
                        ImageRequest imageUri2 = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(
                                item.getMedia().get(1).getUrl()))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                        AbstractDraweeController ctrl2 =
                            Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageUri2)
                                .build();
                        twoImageHolder.secondImage.setController(ctrl2);

                        twoImageHolder.secondImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((AppApplication) context.getApplicationContext())
                                    .setSelectedItem(item);

                                Intent intent = new Intent(context, FeedImage.class);
                                context.startActivity(intent);
                            }
                        });
                    }
                }

                // The general tap targets of a multi-photo row open the same FeedImage screen as
                // the single images do.
                twoImageHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedImage.class);
                        context.startActivity(intent);
                    }
                });

                twoImageHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedImage.class);
                        context.startActivity(intent);
                    }
                });
                break;

            // three photos
            case 3:
                // Same pattern as the two-photo row, with a third guarded slot at index 2.
                ThreeImageHolder threeImageHolder = (ThreeImageHolder)holder;

                if (item.getMedia().size() >= 1) {

                    // set the first image
                    ImageRequest imageUri = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(
                            item.getMedia().get(0).getUrl()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                    AbstractDraweeController ctrl =
                        Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageUri)
                            .build();
                    threeImageHolder.firstImage.setController(ctrl);

                    threeImageHolder.firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((AppApplication) context.getApplicationContext())
                                .setSelectedItem(item);

                            Intent intent = new Intent(context, FeedImage.class);
                            context.startActivity(intent);
                        }
                    });

                    if (item.getMedia().size() > 1) {
                        // set the second image
                        ImageRequest imageUri2 = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(
                                item.getMedia().get(1).getUrl()))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                        AbstractDraweeController ctrl2 =
                            Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageUri2)
                                .build();
                        threeImageHolder.secondImage.setController(ctrl2);

                        threeImageHolder.secondImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((AppApplication) context.getApplicationContext())
                                    .setSelectedItem(item);

                                Intent intent = new Intent(context, FeedImage.class);
                                context.startActivity(intent);
                            }
                        });
                    }

                    // The third slot needs more than two entries, which type 3 (exactly three)
                    // always has.
                    if (item.getMedia().size() > 2) {
                        // set the third image
                        ImageRequest imageUri3 = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(
                                item.getMedia().get(2).getUrl()))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                        AbstractDraweeController ctrl3 =
                            Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageUri3)
                                .build();
                        threeImageHolder.thirdImage.setController(ctrl3);

                        threeImageHolder.thirdImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((AppApplication) context.getApplicationContext())
                                    .setSelectedItem(item);

                                Intent intent = new Intent(context, FeedImage.class);
                                context.startActivity(intent);
                            }
                        });
                    }
                }

                threeImageHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedImage.class);
                        context.startActivity(intent);
                    }
                });

                threeImageHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedImage.class);
                        context.startActivity(intent);
                    }
                });
                break;

            // four or more photos
            case 4:
                // Type 4 means more than three media entries, but only indexes 0 to 2 are shown.
                // The rest are summed up in moreCount.
                FourImageHolder fourImageHolder = (FourImageHolder)holder;

                if (item.getMedia().size() >= 1) {

                    // set the first image
                    ImageRequest imageUri = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(
                            item.getMedia().get(0).getUrl()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                    AbstractDraweeController ctrl =
                        Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageUri)
                            .build();
                    fourImageHolder.firstImage.setController(ctrl);

                    fourImageHolder.firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((AppApplication) context.getApplicationContext())
                                .setSelectedItem(item);

                            Intent intent = new Intent(context, FeedImage.class);
                            context.startActivity(intent);
                        }
                    });

                    if (item.getMedia().size() > 1) {
                        // set the second image
                        ImageRequest imageUri2 = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(
                                item.getMedia().get(1).getUrl()))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                        AbstractDraweeController ctrl2 =
                            Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageUri2)
                                .build();
                        fourImageHolder.secondImage.setController(ctrl2);

                        fourImageHolder.secondImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((AppApplication) context.getApplicationContext())
                                    .setSelectedItem(item);

                                Intent intent = new Intent(context, FeedImage.class);
                                context.startActivity(intent);
                            }
                        });
                    }

                    if (item.getMedia().size() > 2) {
                        // set the third image
                        ImageRequest imageUri3 = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(
                                item.getMedia().get(2).getUrl()))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                        AbstractDraweeController ctrl3 =
                            Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageUri3)
                                .build();
                        fourImageHolder.thirdImage.setController(ctrl3);

                        fourImageHolder.thirdImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((AppApplication) context.getApplicationContext())
                                    .setSelectedItem(item);

                                Intent intent = new Intent(context, FeedImage.class);
                                context.startActivity(intent);
                            }
                        });
                    }

                    // Counts the entries not shown. For example, 7 media entries give 7 - 3 = 4,
                    // so moreCount reads "+4". Type 4 needs more than three entries, so for this
                    // row this is always at least 1.
                    if (item.getMedia().size() > 3) {
                        int count = item.getMedia().size() - 3;
                        String text = "+" + count;
                        fourImageHolder.moreCount.setText(text);
                    }
                }

                fourImageHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedImage.class);
                        context.startActivity(intent);
                    }
                });

                fourImageHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedImage.class);
                        context.startActivity(intent);
                    }
                });
                break;

            // link
            case 21:
                // Type 21 is always created as a LinkHolder.
                LinkHolder linkHolder = (LinkHolder)holder;

                // The same two image paths as the one-photo row: a media-size ratio when a media
                // entry exists, otherwise item.getImageUrl() with a listener that sets the ratio
                // from the decoded image.
                if (item.getMedia().size() > 0) {
                    FeedMedia m = item.getMedia().get(0);
                    // For example, a 1200 by 630 preview gives about 1.9.
                    float ratio = (float) m.getWidth()/(float) m.getHeight();

                    linkHolder.image.setAspectRatio(ratio);
                    ImageRequest imageUri = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(m.getUrl()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                    AbstractDraweeController ctrl =
                        Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageUri)
                            .build();
                    linkHolder.image.setController(ctrl);
                } else {

                    // set the image
                    BaseControllerListener listener = new BaseControllerListener<Object>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable Object imageInfo,
                            @Nullable Animatable animatable) {
                            if (imageInfo != null) {

                                float ratio = (float) ((ImageInfo) imageInfo).getWidth() / (float) ((ImageInfo)
                                    imageInfo).getHeight();
                                linkHolder.image.setAspectRatio(ratio);
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable Object data) {
                            ImageInfo imageInfo = (ImageInfo) data;
                            float ratio = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
                            linkHolder.image.setAspectRatio(ratio);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }
                    };

                    // set the image
                    ImageRequest imageUri = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(item.getImageUrl()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                    AbstractDraweeController ctrl =
                        Fresco.newDraweeControllerBuilder()
                            .setControllerListener(listener)
                            .setImageRequest(imageUri)
                            .build();
                    linkHolder.image.setController(ctrl);
                }

                // set the description and title text
                linkHolder.linkDescription.setText(item.getLinkDescription());
                linkHolder.linkTitle.setText(item.getLinkTitle());

                // The link preview area opens LinkActivity, which differs from the content and
                // header taps below.
                linkHolder.linkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, LinkActivity.class);
                        context.startActivity(intent);
                    }
                });

                // The general content and header taps of a link row open FeedDetailLinkActivity.
                linkHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedDetailLinkActivity.class);
                        context.startActivity(intent);
                    }
                });

                linkHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedDetailLinkActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;

            // video
            case 22:
                // Type 22 is always created as a VideoHolder. The image shown is the video's
                // thumbnail, not the video itself.
                VideoHolder videoHolder = (VideoHolder)holder;
                if (item.getMedia().size() > 0) {

                    FeedMedia m = item.getMedia().get(0);
                    // Ratio from the first media entry's stored size. For example, 1280 by 720
                    // gives about 1.78.
                    float ratio = (float) m.getWidth()/(float) m.getHeight();

                    videoHolder.image.setAspectRatio(ratio);
                    ImageRequest imageUri = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(m.getUrl()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                    AbstractDraweeController ctrl =
                        Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageUri)
                            .build();
                    videoHolder.image.setController(ctrl);
                } else {

                    // set the image
                    BaseControllerListener listener = new BaseControllerListener<Object>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable Object imageInfo,
                            @Nullable Animatable animatable) {
                            if (imageInfo != null) {

                                float ratio = (float) ((ImageInfo) imageInfo).getWidth() / (float) ((ImageInfo)
                                    imageInfo).getHeight();
                                videoHolder.image.setAspectRatio(ratio);
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable Object data) {
                            ImageInfo imageInfo = (ImageInfo) data;
                            float ratio = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
                            videoHolder.image.setAspectRatio(ratio);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }
                    };

                    // set the image
                    ImageRequest imageUri = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(item.getImageUrl()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                    AbstractDraweeController ctrl =
                        Fresco.newDraweeControllerBuilder()
                            .setControllerListener(listener)
                            .setImageRequest(imageUri)
                            .build();
                    videoHolder.image.setController(ctrl);
                }

                // The play icon, the content layout and the header all store the item and open
                // FeedVideo.
                videoHolder.playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedVideo.class);
                        context.startActivity(intent);
                    }
                });

                videoHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedVideo.class);
                        context.startActivity(intent);
                    }
                });

                videoHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppApplication) context.getApplicationContext())
                            .setSelectedItem(item);

                        Intent intent = new Intent(context, FeedVideo.class);
                        context.startActivity(intent);
                    }
                });
                break;
        }

        // The status row's root view is tagged with its bound item. Ad rows use the same tag slot
        // for their NativeAd, and the two never meet, because ad rows always get their own holder
        // type.
        statusHolder.itemView.setTag(item);
    }

    /**
     * Null entries count as rows too. Each one shows as a spinner.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Turns each item into a layout code. Null gives 99. "status" gives 0. "photo" gives 1 to 4 by
     * media count. "video" gives 22, "link" gives 21 and "ads" gives 23. Any other type gives 0.
     * getType() is compared with equals, so every non-null item is expected to have a non-null
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        FeedItem item = items.get(position);

        // The null check comes first, so getType() is never called on a null entry.
        if (item == null) {
            return 99;
        } else if (item.getType().equals("status")) {
            return 0;
        } else if (item.getType().equals("photo")) {
            // Photo posts are split by media count. For example, 1 gives 1, 2 gives 2, 3 gives 3,
            // and 5 gives 4, since more than three entries all share the four-photo layout.
            if (item.getMedia().size() == 1) {
                return 1;
            } else if (item.getMedia().size() == 2) {
                return 2;
            } else if (item.getMedia().size() == 3) {
                return 3;
            } else if (item.getMedia().size() > 3) {
                return 4;
            } else {
                // Only a photo with no media entries reaches here. It uses the one-image layout,
                // whose bind then loads item.getImageUrl().
                return 1;
            }
        } else if (item.getType().equals("video")) {
            return 22;
        } else if (item.getType().equals("link")) {
            return 21;
        } else if (item.getType().equals("ads")) {
            return 23;
        } else {
            // Unknown type strings fall back to the plain status layout, so they still get the
            // shared header, stats and like views.
            return 0;
        }
    }
}
