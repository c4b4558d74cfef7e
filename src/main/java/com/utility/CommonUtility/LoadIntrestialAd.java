/*
 * Wraps a Mobile Ads interstitial so a caller's onAdClose runs either after the shown ad is
 * dismissed or at once when none is loaded. build starts the first load. After each close, the
 * stored callback runs and another ad loads. showAds stores the callback before showing so the
 * listener can reach it.
 */
package com.utility.CommonUtility;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * What to do once an interstitial has closed, or at once when none is loaded.
 */
public abstract class LoadIntrestialAd {

    public abstract void onAdClose();

    public static class Builder {
        private InterstitialAd interstitialAd;
        private LoadIntrestialAd onClose;

        /**
         * Starts loading an interstitial of the ad unit that the string resource names.
         */
        public static Builder build(int adUnitStringRes, Context context) {
            final Builder builder = new Builder();
            builder.interstitialAd = new InterstitialAd(context);
            builder.interstitialAd.setAdUnitId(context.getString(adUnitStringRes));
            builder.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loads the next ad right after a close so a later showAds can find one ready.
                    builder.onClose.onAdClose();
                    builder.interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            builder.interstitialAd.loadAd(new AdRequest.Builder().build());
            return builder;
        }

        public void showAds(LoadIntrestialAd onClose) {
            if (interstitialAd.isLoaded()) {
                // Stored before show because onAdClosed reads this field.
                this.onClose = onClose;
                interstitialAd.show();
            } else {
                onClose.onAdClose();
            }
        }
    }
}
