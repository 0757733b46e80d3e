// Stand-in for Google Play services analytics (not served by any registry here): hands out
// trackers that keep their hits on the device instead of sending them.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** The tracker's configuration is the xml resource with this id. */
    public Tracker newTracker(int configResId) {
        // Google Analytics applies this xml configuration; this stub ignores it.
        return new Tracker();
    }

    /** Activity reports are screen hits of their own; the activity sends its screen hit itself. */
    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }
}
