// Stand-in for the ads SDK's rewarded ad (the SDK is not served here): show() grants the reward at
// once, then reports the ad dismissed.
package rewarded;

import android.app.Activity;

public final class RewardAd {
    public final String adUnitId;
    public ContentCallback contentCallback;

    public RewardAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setContentCallback(ContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    /** Calls listener.onRewardEarned(), then contentCallback.onAdDismissed() when one is set. */
    public void show(Activity activity, RewardListener listener) {
        listener.onRewardEarned();
        if (contentCallback != null) {
            contentCallback.onAdDismissed();
        }
    }
}
