// Stand-in for the GDT ad SDK (com.qq.e): reward video; no ad is served, so loadAD ends with onError and nothing is shown.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AdError(AdError.NO_AD, "no ad"));
            }
        });
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void showAD() {
    }

    public boolean hasShown() {
        // Always false, unlike the SDK after a shown ad.
        return false;
    }

    /** The elapsed-realtime moment the loaded ad expires; no ad is loaded. */
    public long getExpireTimestamp() {
        return 0;
    }
}
