// Stand-in for the Google Mobile Ads library: the banner view. It is an empty View; loading an ad
// does nothing, as there is no ad service here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No ad service: the banner stays empty.
    }
}
