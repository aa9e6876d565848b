// Stand-in for Google Mobile Ads' AdListener. The ad service is not part of this build; since no
// ad ever loads, these callbacks are never called by the stand-ins.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
