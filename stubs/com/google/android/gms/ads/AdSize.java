// Stand-in for Google Mobile Ads' AdSize. The ad service is not part of this build; the size is
// only passed to the stand-in AdView, which shows nothing.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
