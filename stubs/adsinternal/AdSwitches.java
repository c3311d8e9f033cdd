// Stand-in for the ads SDK's switches (the SDK is not served here): all are off, so rewarded ads
// load and start-up runs on the calling (main) thread.
package adsinternal;

public final class AdSwitches {
    public static final AdFlag backgroundLoading = new AdFlag(false);
    public static final AdFlag backgroundInit = new AdFlag(false);
    public static final AdFlag startupExecutorInit = new AdFlag(false);
}
