// Stand-in for the Google Mobile Ads library: an ad request. There is no ad service here, so it
// carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
