// Stand-in for the ads SDK's rewarded ad (the SDK is not served here): show() grants the reward at
// once, then reports the ad dismissed.
package rewarded;

import android.app.Activity;

import androidx.activity.result.d_2;

import g3.m_2;

public final class RewardAd {
    public final String adUnitId;
    public d_2 contentCallback;

    public RewardAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setContentCallback(d_2 contentCallback) {
        this.contentCallback = contentCallback;
    }

    /** Calls listener.a(), then contentCallback.k() when a content callback is set. */
    public void show(Activity activity, m_2 listener) {
        listener.a();
        if (contentCallback != null) {
            contentCallback.k();
        }
    }
}
