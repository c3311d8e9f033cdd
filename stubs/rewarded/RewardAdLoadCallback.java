// Stand-in for the ads SDK's rewarded ad load callback (the SDK is not served here).
package rewarded;

import ads.AdLoadError;

public abstract class RewardAdLoadCallback {
    public abstract void onAdFailedToLoad(AdLoadError error);

    public abstract void onAdLoaded(RewardAd ad);
}
