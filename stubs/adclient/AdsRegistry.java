// Stand-in for the ads SDK's registry of shared services (the SDK is not served here): holds only
// the flag reader.
package adclient;

public final class AdsRegistry {
    public static final AdsRegistry instance = new AdsRegistry();

    public final FlagReader flagReader = new FlagReader();
}
