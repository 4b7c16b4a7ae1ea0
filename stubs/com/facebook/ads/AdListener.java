// Stand-in for the Audience Network ad service (see README): what an ad tells the app.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    // the ad has loaded
    void a(Ad ad);

    // the ad was clicked
    void b(Ad ad);
}
