// Stand-in for Google Mobile Ads' banner view. No ad server is reached: a load with a unit id and
// a size fills the view with a plain placeholder banner and tells the listener; a load without
// them fails as an invalid request. A paused view loads nothing until it is resumed.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;
    private boolean paused;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (paused) return;
        // Google Mobile Ads throws IllegalStateException here. This stub instead reports an
        // invalid request to the listener.
        if (adUnitId == null || adSize == null) {
            if (adListener != null) adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            return;
        }
        setText("Ad");
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.getWidth() * density));
        setMinimumHeight((int) (adSize.getHeight() * density));
        if (adListener != null) adListener.onAdLoaded();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
