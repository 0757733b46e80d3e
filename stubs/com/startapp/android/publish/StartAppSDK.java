// Stand-in for the StartApp SDK (not served by any registry here): keeps the ids that it was
// set up with; its banners need them before they show.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    private static String appId;

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
