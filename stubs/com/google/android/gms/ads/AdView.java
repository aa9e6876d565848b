// Stand-in for Google Mobile Ads' AdView. The ad service is not part of this build, so this banner
// view never loads an ad and draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // Loads nothing; the view stays empty.
    public void loadAd(AdRequest request) {
    }
}
