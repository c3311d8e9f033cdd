// Stand-in for the ads SDK's settings (the SDK is not served here): holds the flag values.
package adclient;

public final class AdSettings {
    public static final AdSettings INSTANCE = new AdSettings();

    public final FlagValues flags = new FlagValues();
}
