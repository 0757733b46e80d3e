// Stand-in for the Appjolt Winback SDK (not served by any registry here): init keeps the
// application that it was set up for.
package com.appjolt.winback;

import android.content.Context;

public class Winback {
    private static Context application;

    public static void init(Context context) {
        application = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
