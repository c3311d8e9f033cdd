// Stand-in for the ads SDK's ad load error (the SDK is not served here): a message.
package ads;

public final class AdLoadError {
    public final String message;

    public AdLoadError(String message) {
        this.message = message;
    }
}
