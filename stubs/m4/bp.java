// Stand-in for the ads SDK's boolean flag (the SDK is not served here): a fixed value that e()
// returns as a Boolean.
package m4;

public final class bp {
    public final boolean value;

    public bp(boolean value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
