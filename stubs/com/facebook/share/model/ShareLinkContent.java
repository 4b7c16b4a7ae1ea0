// Stand-in for sharing to Facebook (see README), which needs the Facebook app or a sign-in:
// a link to share.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

    private final Uri link;

    private ShareLinkContent(Uri link) {
        this.link = link;
    }

    public Uri getContentUrl() {
        return link;
    }

    public static class Builder {

        private Uri link;

        public Builder setContentUrl(Uri link) {
            this.link = link;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(link);
        }
    }
}
