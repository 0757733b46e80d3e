// Stand-in for the Tappx SDK (not served by any registry here): builds a publisher banner when it
// is given none, attaches it in a frame at the top of the activity, and loads an ad into it.
package com.tappx;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class TAPPXAdBanner {

    public static PublisherAdView ConfigureAndShowAtTop(Activity activity, PublisherAdView adView, String key) {
        if (adView == null) {
            adView = new PublisherAdView(activity);
            adView.setAdUnitId(key);
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            activity.addContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
