/*
 * Loads an interstitial ad for an ad unit id taken from a string resource, shows it as soon as it
 * loads, then hands control back through the abstract onAdClose. Callers get a Builder from build,
 * then pass showAds an implementation whose onAdClose continues their flow. That callback runs
 * after the ad is closed and also when loading fails, so the flow goes on without an ad.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public abstract class LoadIntrestialAd {

    public abstract void onAdClose();

    public static class Builder {
        private final InterstitialAd mInterstitialAd;

        private Builder(Context context, int adUnitIdRes) {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(context.getString(adUnitIdRes));
        }

        public static Builder build(int adUnitIdRes, Context context) {
            return new Builder(context, adUnitIdRes);
        }

        /**
         * The listener is set before loadAd so that the load result is delivered to it.
         */
        public void showAds(final LoadIntrestialAd loadIntrestialAd) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                    loadIntrestialAd.onAdClose();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadIntrestialAd.onAdClose();
                }
            });
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
