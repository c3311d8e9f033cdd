// Stand-in for the ads SDK's switches (the SDK is not served here): background loading is off,
// so rewarded ads load from the calling (main) thread.
package adsinternal;

public final class AdSwitches {
    public static final AdFlag backgroundLoading = new AdFlag(false);
}
