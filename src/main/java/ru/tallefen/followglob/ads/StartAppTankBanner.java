/*
 * Wraps a StartApp banner behind the TankBanner interface, forwarding show and hide to the SDK's
 * own banner and reporting receive, failure and click events to the host activity. The SDK is
 * initialised with ids from string resources before the banner view is created.
 */
package ru.tallefen.followglob.ads;

import android.content.Context;
import android.view.View;

import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

import ru.tallefen.followglob.R;
import ru.tallefen.followglob.activities.AdMobAndroid;
import ru.tallefen.followglob.trackevents.TrCategory;

public class StartAppTankBanner implements TankBanner {

    private final Banner adViewBanner;
    private Context context;


    public StartAppTankBanner(Context context) {
        // Runs before the Banner is constructed so the SDK has its ids by the time the banner
        // exists.
        StartAppSDK.init(context,
                context.getString(R.string.startapp_developer_id),
                context.getString(R.string.startapp_app_id), true);

        this.context = context;
        adViewBanner = new Banner(context);
    }

    @Override
    public void showBanner() {
        adViewBanner.showBanner();
    }

    @Override
    public void hideBanner() {
        adViewBanner.hideBanner();
    }

    @Override
    public View getLayout() {
        return adViewBanner;
    }

    @Override
    public void setListeners() {
        // Each callback casts the stored context to AdMobAndroid, so the banner must be created
        // from that activity.
        adViewBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                ((AdMobAndroid)context).trackEvent(TrCategory.target.name(), "StartAppOnReceiveAd", "");
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                ((AdMobAndroid)context).trackEvent(TrCategory.target.name(), "StartAppOnFailedToReceiveAd", "");
            }

            @Override
            public void onClick(View view) {
                ((AdMobAndroid)context).trackEvent(TrCategory.target.name(), "StartAppOnClickAd", "");
            }
        });
    }
}
