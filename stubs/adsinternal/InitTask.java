// Stand-in for the ads SDK's background start-up task (the SDK is not served here): runs
// MobileAdsSettingManager.initialize(context, null).
package adsinternal;

import android.content.Context;

public final class InitTask implements Runnable {
    public final MobileAdsSettingManager manager;
    public final Context context;

    public InitTask(MobileAdsSettingManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.initialize(context, null);
    }
}
