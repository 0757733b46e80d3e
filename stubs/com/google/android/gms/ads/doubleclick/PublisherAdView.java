// Stand-in for Google Mobile Ads' publisher banner, which Tappx serves its ads through; it loads,
// shows and hides as the stand-in AdView does.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class PublisherAdView extends AdView {
    public PublisherAdView(Context context) {
        super(context);
    }
}
