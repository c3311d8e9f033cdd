// Stand-in for the ads SDK's background rewarded ad load (the SDK is not served here): runs the
// same load as adsinternal.RewardAdLoader.
package rewarded;

import android.content.Context;

import ads.AdRequestSpec;

import adsinternal.RewardAdLoader;

public final class RewardAdLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequestSpec request;
    public final RewardAdLoadCallback callback;

    public RewardAdLoadTask(Context context, String adUnitId, AdRequestSpec request, RewardAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new RewardAdLoader(context, adUnitId).load(request.requestData, callback);
    }
}
