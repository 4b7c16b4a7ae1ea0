// Stand-in for the Audience Network ad service (see README): an ad that could not load.
package com.facebook.ads;

public class AdError {
}
