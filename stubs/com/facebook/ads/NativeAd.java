// Stand-in for the Audience Network ad service (see README), which needs that network and a
// publisher account: loadAd() serves a local test ad for any placement id, and an error for none.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    private final String placementId;
    private AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // loads the ad and answers through the listener on the main thread
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onError(NativeAd.this, new AdError());
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return "Test ad";
    }

    /**
     * Returns the placement id, unlike Audience Network, which gives the served ad's subtitle;
     * FeedTest relies on this.
     */
    public String getAdSubtitle() {
        return placementId;
    }

    public String getAdBody() {
        return "This is a test ad.";
    }

    public String getAdCallToAction() {
        return "Open test ad";
    }

    public Drawable getAdIcon() {
        return new ColorDrawable(0xFFF5A623);
    }

    public Drawable getAdCoverImage() {
        return new ColorDrawable(0xFF2E9E6B);
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(NativeAd.this);
            }
        });
    }

    // drops a load that has not answered yet
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public static void downloadAndDisplayImage(Drawable image, ImageView view) {
        view.setImageDrawable(image);
    }
}
