/*
 * Common contract letting the host drive any ad network's banner.
 */
package ru.tallefen.followglob.ads;

import android.view.View;

public interface TankBanner {
    public void showBanner();
    public void hideBanner();
    public View getLayout();
    public void setListeners();

}
