/*
 * Wraps a Google AdMob banner view behind the TankBanner interface so the host screen can place,
 * show and hide it and report its load, open and failure events. The constructor builds the view
 * with a fixed unit id and the standard banner size, then starts a first load. Events reach the
 * host's trackEvent only after setListeners has been called.
 */
package ru.tallefen.followglob.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ru.tallefen.followglob.R;
import ru.tallefen.followglob.activities.AdMobAndroid;
import ru.tallefen.followglob.trackevents.TrCategory;

public class AdMobTankBanner implements TankBanner {

    private final AdView adViewBanner;
    /**
     * Kept for the listener callbacks, which cast it to AdMobAndroid, so the Context passed in
     * must be that activity or each callback throws ClassCastException.
     */
    private Context context;
    private AdRequest adRequest;

    public AdMobTankBanner(Context context) {
        this.context = context;
        adViewBanner = new AdView(context);
        adViewBanner.setAdUnitId(context.getString(R.string.admob_id));
        adViewBanner.setAdSize(AdSize.BANNER);
        // One request object is built here and reused by every later load in showBanner.
        adRequest = new AdRequest.Builder().build();
        adViewBanner.loadAd(adRequest);
    }

    @Override
    public void showBanner() {
        // Resumes the paused view before requesting a fresh ad with the stored request, so each
        // show cycle fetches new content.
        adViewBanner.resume();
        adViewBanner.loadAd(adRequest);
        adViewBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        // Pausing before hiding stops ad activity while the view is GONE, and showBanner's resume
        // undoes it.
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
                ((AdMobAndroid)context).trackEvent(TrCategory.target.name(), "AdMobOnLoaded", "");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                ((AdMobAndroid)context).trackEvent(TrCategory.target.name(), "AdMobOnOpened", "");
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                ((AdMobAndroid)context).trackEvent(TrCategory.target.name(), "AdMobOnFailedToLoad", String.valueOf(errorCode));
            }
        });
    }
}
