/*
 * Wraps a Tappx banner, delivered as a Google publisher ad view, behind the TankBanner interface.
 * The library call both configures the view and attaches it at the top of the host activity; the
 * constructor then clears that parent so the host can place the view itself through getLayout.
 * showBanner repeats the library call with the current view and keeps whatever view it returns,
 * while hide pauses and collapses it.
 */
package ru.tallefen.followglob.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.tappx.TAPPXAdBanner;

import ru.tallefen.followglob.R;
import ru.tallefen.followglob.activities.AdMobAndroid;
import ru.tallefen.followglob.trackevents.TrCategory;

public class TappixTankBanner implements TankBanner {

    private static final String LOG_TAG = "Tappix";
    private PublisherAdView adViewBanner = null;
    private Context context;


    public TappixTankBanner(Context context) {
        this.context = context;
        // The field is still null here, so the library receives no existing view and returns the
        // one it built; the context must be the AdMobAndroid activity for this cast.
        adViewBanner = TAPPXAdBanner.ConfigureAndShowAtTop(
                (AdMobAndroid)context, adViewBanner, context.getString(R.string.tappix_key));

        ((FrameLayout)(getLayout().getParent())).removeAllViews();
    }

    @Override
    public void showBanner() {
        adViewBanner.resume();
        // The current view goes back to the library and the field is replaced by the result, so
        // getLayout reflects the view returned by the latest call.
        adViewBanner = TAPPXAdBanner.ConfigureAndShowAtTop(
                (AdMobAndroid)context, adViewBanner, context.getString(R.string.tappix_key));
        adViewBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        adViewBanner.pause();
        adViewBanner.setVisibility(View.GONE);
    }

    @Override
    public View getLayout() {
        return adViewBanner;
    }

    @Override
    public void setListeners() {
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ((AdMobAndroid)context).trackEvent(TrCategory.target.name(), "TappixOnLoaded", "");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                ((AdMobAndroid)context).trackEvent(TrCategory.target.name(), "TappixOnOpened", "");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                ((AdMobAndroid)context).trackEvent(TrCategory.target.name(), "TappixOnFailedToLoad", String.valueOf(errorCode));
            }
        });
    }
}
