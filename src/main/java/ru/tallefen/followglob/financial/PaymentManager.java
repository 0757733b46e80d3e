/*
 * Wraps the in-app billing helper for a single purchase. The constructor creates the helper and
 * starts its setup without waiting; the inner listener shows a toast if setup fails.
 * launchPaymentProcedure starts the purchase flow for the one SKU, tagged with REQUEST_CODE. The
 * hosting activity must pass its activity results to handleActivityResult so the helper can finish
 * the purchase and call the supplied listener.
 */
package ru.tallefen.followglob.financial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;

import java.util.Arrays;
import java.util.List;

public class PaymentManager {
	IabHelper mHelper;

	Context context;

	/**
	 * getSKU joins the first prefix and the first size, giving "remove_adware_4usd".
	 */
	final List<String> sku_prefixes = Arrays.asList("remove_adware_");

	final List<String> sizes = Arrays.asList("4usd");

    /**
     * Sent with the purchase flow so the helper can recognise the matching activity result.
     */
    static final int REQUEST_CODE = 505;
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;

    public PaymentManager(Context context, IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener) {
        this.context = context;
        this.mPurchaseFinishedListener = mPurchaseFinishedListener;
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(context, base64EncodedPublicKey);
        mHelper.enableDebugLogging(false);
        mHelper.startSetup(new IabHelperSetupFinishedListener());
    }

    public void launchPaymentProcedure() {
        // The stored context is cast to Activity here, so it must be an Activity when this is
        // called.
        mHelper.launchPurchaseFlow((Activity) context, getSKU(), REQUEST_CODE, mPurchaseFinishedListener);
    }

    public String getSKU() {
        return sku_prefixes.get(0) + sizes.get(0);
    }
    
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when there is no helper to handle the result.
        if (mHelper == null) return false;
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

	class IabHelperSetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
		@Override
		public void onIabSetupFinished(IabResult result) {
			if (!result.isSuccess()) {
				Toast.makeText(context, "Payments are not available. Sorry.",
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
