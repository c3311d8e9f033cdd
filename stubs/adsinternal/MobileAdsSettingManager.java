// Stand-in for the ads SDK's start-up manager (the SDK is not served here): a process-wide
// singleton whose initialize(...) only marks initialisation as done.
package adsinternal;

import android.content.Context;

public final class MobileAdsSettingManager {
    private static final MobileAdsSettingManager INSTANCE = new MobileAdsSettingManager();

    /** Lock the start-up code holds while it checks and sets initStarted. */
    public final Object lock = new Object();
    /** Where the start-up code registers its listener. */
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    /** True once a start-up pass has begun (set by the caller). */
    public boolean initStarted;
    /** True once initialize(...) has run. */
    public boolean initialized;

    public static MobileAdsSettingManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to prepare in the stand-in. */
    public void prepare(Context context) {
    }

    /** Marks initialized. Every caller passes no completion listener. */
    public void initialize(Context context, Runnable onDone) {
        synchronized (lock) {
            initialized = true;
        }
    }
}
