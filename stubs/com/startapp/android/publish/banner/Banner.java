// Stand-in for the StartApp SDK's banner view. No ad server is reached: once the SDK is set up,
// showing fills it with a plain placeholder banner and tells the listener; a click is reported
// too. Hiding takes it off the screen.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.startapp.android.publish.StartAppSDK;

public class Banner extends TextView {
    private BannerListener bannerListener;

    public Banner(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bannerListener != null) bannerListener.onClick(view);
            }
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void showBanner() {
        setVisibility(VISIBLE);
        if (!StartAppSDK.isInitialized()) {
            if (bannerListener != null) bannerListener.onFailedToReceiveAd(this);
            return;
        }
        setText("Ad");
        if (bannerListener != null) bannerListener.onReceiveAd(this);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }
}
