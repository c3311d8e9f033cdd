// Stand-in for the ads SDK's rewarded ad loader (the SDK is not served here): posts the result to
// the main looper, an ad unless the test switch noFill is on.
package adsinternal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ads.AdLoadError;

import rewarded.RewardAd;
import rewarded.RewardAdLoadCallback;

public final class RewardAdLoader {
    /** When true, loads fail with "No fill" instead of delivering an ad. Only tests set it. */
    public static boolean noFill = false;

    public final String adUnitId;

    /** The context is not needed by the stand-in. */
    public RewardAdLoader(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void load(Bundle requestData, RewardAdLoadCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (noFill) {
            mainHandler.post(() -> callback.onAdFailedToLoad(new AdLoadError("No fill")));
        } else {
            mainHandler.post(() -> callback.onAdLoaded(new RewardAd(adUnitId)));
        }
    }
}
