// Stand-in for the ads SDK's start-up switches (the SDK is not served here): both are off, so
// start-up runs on the calling thread.
package m4;

public final class yq {
    public static final bp a = new bp(false);
    public static final bp b = new bp(false);
}
