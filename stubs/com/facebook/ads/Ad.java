// Stand-in for the Audience Network ad service (see README): an ad that NativeAd serves.
package com.facebook.ads;

public interface Ad {
}
