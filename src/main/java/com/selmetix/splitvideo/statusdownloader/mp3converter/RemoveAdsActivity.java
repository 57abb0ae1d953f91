/*
 * Offers a one-time in-app purchase that turns ads off, and keeps the result in SharePref's ad
 * flag. On create, the saved flag picks which of two views shows. Then a BillingClient connects
 * with this activity as its purchase listener. Tapping remove_ads fetches the product details,
 * shows the price and launches the purchase flow. The store answers through onPurchasesUpdated,
 * which acknowledges new purchases in handlePurchase or sets the flag directly for cancelled and
 * already-owned results. The flag and both views are changed together each time.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class RemoveAdsActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {
    SharePref sharedPref;
    LinearLayout  ad_view;
    TextView priceText ,premium_view;
    private final List<Purchase> mPurchases = new ArrayList<>();

    private BillingClient billingClient;
    /**
     * Product id that is queried, bought and looked for in each purchase's SKU list; it has to
     * match the in-app product id set up in the store.
     */
    String ITEM_SKU = "remove_ads";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sharedPref = new SharePref(RemoveAdsActivity.this);
        findViewById(R.id.remove_ads).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        ad_view = findViewById(R.id.remove_view);
        priceText = findViewById(R.id.price);
        premium_view = findViewById(R.id.ad_free);
        // The flag defaults to true, so before any purchase the remove-ads offer (ad_view) shows
        // and the ad-free notice (premium_view) is hidden.
        if (sharedPref.getFullAds()){
            premium_view.setVisibility(View.GONE);
            ad_view.setVisibility(View.VISIBLE);

        }
        else {
            premium_view.setVisibility(View.VISIBLE);
            ad_view.setVisibility(View.GONE);
        }
        // enablePendingPurchases lets purchases arrive in a pending state; handlePurchase passes
        // over those because it only acts on PURCHASED.
        billingClient = BillingClient.newBuilder(RemoveAdsActivity.this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                // The outcome is only logged; no field records whether the connection is ready.
                if (billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
                    Log.i("TAG", "billing connected");
                }
                else {
                    Log.i("TAG", "failed to connect");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

               // No reconnect is started here; the toast and log only report the lost connection.
               Toast.makeText(RemoveAdsActivity.this, "billing retry", Toast.LENGTH_SHORT).show();
                Log.i("TAG", "billing retry");
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }
    /**
     * Acknowledges a completed purchase that is not yet acknowledged, then stores the ad-free
     * state; pending or already acknowledged purchases pass through with nothing done.
     */
    void handlePurchase(final Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {

            AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
            params.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams acknowledgePurchaseParams = params.build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                    // Runs after the acknowledge call answers. Only the purchase's SKU list, not
                    // the returned billingResult, decides whether the ad-free state (flag false,
                    // premium_view shown) is saved.
                    if(purchase.getSkus().contains(ITEM_SKU))
                    {
                        Toast.makeText(RemoveAdsActivity.this, "enjoy ad free version", Toast.LENGTH_SHORT).show();
                        Log.i("TAG", "ad free done");
                        sharedPref.setFullAds(false);
                        premium_view.setVisibility(View.VISIBLE);
                        ad_view.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Handles the two buttons registered in onCreate: remove_ads starts the purchase and cancel
     * closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.remove_ads:
                Log.i("TAG", "click");
                List<String> skuList = new ArrayList<>();
                skuList.add(ITEM_SKU);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                // Details are fetched again on every tap; the answer arrives asynchronously in the
                // listener below, which then starts the purchase.
                billingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                // Process the result.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {


                                    // One SKU is requested, so the list normally holds one entry;
                                    // if it held several, priceText would end up showing the last
                                    // price.
                                    for (SkuDetails skuDetails : skuDetailsList) {

                                        String price = skuDetails.getPrice();
                                        priceText.setText(""+price);
                                        Log.i("TAG", "sku: " + skuDetails.getSku());
                                        Log.i("TAG", "desc: " + skuDetails.getDescription());
                                        Log.i("TAG", "title: " + skuDetails.getTitle());
                                        Log.i("TAG", "price: " + skuDetails.getPrice());

                                    }
                                    // An empty list skips the purchase flow. Only the first entry
                                    // is bought, and the outcome comes back through
                                    // onPurchasesUpdated.
                                    if (skuDetailsList.size() > 0) {

                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        billingClient.launchBillingFlow(RemoveAdsActivity.this, flowParams);
                                    }
                                }
                                else {
                                    Log.i("TAG", "not responding");
                                }
                            }
                        });

            break;
            case R.id.cancel:
                finish();
                break;


        }
    }

    /**
     * Any other response code, such as an error, leaves both the flag and the views unchanged.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // A successful update may carry several purchases; each goes through handlePurchase, which
        // filters them by state and acknowledgement.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);

            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            {
                // Cancelling the flow stores the ad-supported state (true) and shows the
                // remove-ads offer again.
                sharedPref.setFullAds(true);
                premium_view.setVisibility(View.GONE);
                ad_view.setVisibility(View.VISIBLE);
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            {
                // An already-owned product is treated as bought: the flag becomes false and the
                // ad-free notice shows, with no acknowledgement sent from here.
                sharedPref.setFullAds(false);
                premium_view.setVisibility(View.VISIBLE);
                ad_view.setVisibility(View.GONE);


            }
        }
    }
}
