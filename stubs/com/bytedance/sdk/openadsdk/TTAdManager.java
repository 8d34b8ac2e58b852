// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the ad manager; its loaders have no ad to serve, so every load ends with onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    /** Error code of a request that found no ad. */
    public static final int NO_AD = 20001;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadNativeAd(AdSlot slot, final NativeAdListener listener) {
                noAd(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(NO_AD, "no ad");
                    }
                });
            }

            @Override
            public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
                noAd(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(NO_AD, "no ad");
                    }
                });
            }

            // The timeout is ignored and onTimeout never fires here, unlike the real SDK when
            // loading runs over.
            @Override
            public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
                noAd(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(NO_AD, "no ad");
                    }
                });
            }
        };
    }

    private static void noAd(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
