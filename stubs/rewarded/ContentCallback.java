// Stand-in for the ads SDK's full-screen content callback (the SDK is not served here).
package rewarded;

public abstract class ContentCallback {
    public abstract void onAdDismissed();
}
