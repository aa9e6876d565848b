// Stand-in for Google Mobile Ads' AdRequest. The ad service is not part of this build, so the
// request carries nothing and no ad is ever fetched with it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
