// Stand-in for the in-app billing helper (no billing library is served by a registry here). Its
// setup succeeds only where the Play Store's billing service is installed; nothing is ever bought
// through it: every purchase answers unpaid.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    static final String BILLING_SERVICE = "com.android.vending.billing.InAppBillingService.BIND";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result);
    }

    private final Context context;
    private int requestCode = -1;

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        Intent service = new Intent(BILLING_SERVICE).setPackage("com.android.vending");
        boolean available = !context.getPackageManager().queryIntentServices(service, 0).isEmpty();
        listener.onIabSetupFinished(available
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
                : new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
    }

    /**
     * The real helper starts the Play Store purchase screen and reports its outcome later; this
     * stub shows nothing and at once reports a user-canceled result.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        this.requestCode = requestCode;
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
                "Purchase of " + sku + " was not paid."));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == this.requestCode;
    }
}
