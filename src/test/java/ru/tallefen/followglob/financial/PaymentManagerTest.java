/*
 * Runs PaymentManager inside a Robolectric-built activity and watches two outputs: the purchase
 * listener, which stores the last IabResult in heard, and the latest toast. Billing setup succeeds
 * only when the shadow package manager knows a service that answers the billing bind intent. The
 * first test registers such a service; the second leaves it out and so sees the failure toast.
 */
package ru.tallefen.followglob.financial;

import android.content.ComponentName;
import android.content.IntentFilter;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ru.tallefen.followglob.activities.AdMobAndroid;
import ru.tallefen.followglob.activities.AdMobAndroidTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdMobAndroidTest.ShadowAndroidGraphics.class)
public class PaymentManagerTest {
    /**
     * Set only by the listener, so it stays null until a purchase result arrives. The first test
     * dereferences it right after launching, so the result must be reported before
     * launchPaymentProcedure returns.
     */
    private IabResult heard;

    private final IabHelper.OnIabPurchaseFinishedListener listener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result) {
            heard = result;
        }
    };

    /**
     * setup() drives the activity through its creation lifecycle, so the activity returned is
     * resumed and ready to hand to PaymentManager.
     */
    private static AdMobAndroid activity() {
        return Robolectric.buildActivity(AdMobAndroid.class).setup().get();
    }

    @Test
    public void theRemoveAdsPurchaseIsLaunchedAndHeardUnpaid() {
        AdMobAndroid activity = activity();
        // The Play Store's billing service is there, so the setup succeeds.
        ComponentName billing = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(billing);
        // The intent filter lets an intent with the bind action resolve to the service added
        // above.
        shadowOf(activity.getPackageManager()).addIntentFilterForService(billing,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        PaymentManager payments = new PaymentManager(activity, listener);
        // No toast yet, because the setup succeeded, unlike in the failure case below.
        assertNull(ShadowToast.getLatestToast());
        payments.launchPaymentProcedure();
        // The purchase does not succeed here, but its message carries the product id, which shows
        // the remove-ads purchase was the one attempted.
        assertFalse(heard.isSuccess());
        assertTrue(heard.getMessage(), heard.getMessage().contains("remove_adware_4usd"));
    }

    @Test
    public void aFailedSetupShowsItsToast() {
        // With no billing service registered, setup fails and the manager shows this text.
        new PaymentManager(activity(), listener);
        assertEquals("Payments are not available. Sorry.", ShadowToast.getTextOfLatestToast());
    }
}
