// Stand-in for the ads SDK's boolean flag (the SDK is not served here): a fixed value that get()
// returns as a Boolean.
package adsinternal;

public final class AdFlag {
    public final boolean value;

    public AdFlag(boolean value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
