/*
 * Checks RemoveAdsActivity's purchase handling by feeding billing results straight into
 * onPurchasesUpdated. It then compares the SharePref ads flag with the visible ad_free and
 * remove_view panels.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    /**
     * Built per test instance, so each test starts from a freshly set up activity and a SharePref
     * made on it.
     */
    private final RemoveAdsActivity activity = Robolectric.setupActivity(RemoveAdsActivity.class);
    private final SharePref sharePref = new SharePref(activity);

    /**
     * An empty purchase list is passed as null. Idling the main looper afterwards lets any posted
     * UI updates run before the assertions.
     */
    private void purchasesUpdated(int responseCode, Purchase... purchases) {
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(responseCode).build(),
                purchases.length == 0 ? null : Arrays.asList(purchases));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getFullAds being true means ads are still on, so ad-free is its negation. Exactly one of the
     * two panels is expected to be visible.
     */
    private void assertAdFreeShown(boolean adFree) {
        assertEquals(!adFree, sharePref.getFullAds());
        assertEquals(adFree, activity.findViewById(R.id.ad_free).getVisibility() == View.VISIBLE);
        assertEquals(!adFree, activity.findViewById(R.id.remove_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutPlayStoreRemoveAdsBuysNothingAndCancelCloses() {
        assertAdFreeShown(false);
        activity.findViewById(R.id.remove_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The remove-ads button starts no activity here, and the ad state stays unchanged.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertAdFreeShown(false);
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseResultsSwitchBetweenAdsAndAdFree() throws Exception {
        purchasesUpdated(BillingResponseCode.OK, new Purchase(
                "{\"productId\":\"remove_ads\",\"purchaseToken\":\"token\",\"purchaseState\":0,\"acknowledged\":false}", "signature"));
        assertEquals("enjoy ad free version", ShadowToast.getTextOfLatestToast());
        assertAdFreeShown(true);
        // A cancelled result with no purchases turns ads back on, and ITEM_ALREADY_OWNED restores
        // the ad-free state.
        purchasesUpdated(BillingResponseCode.USER_CANCELED);
        assertAdFreeShown(false);
        purchasesUpdated(BillingResponseCode.ITEM_ALREADY_OWNED);
        assertAdFreeShown(true);
    }
}
