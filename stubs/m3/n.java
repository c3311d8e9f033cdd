// Stand-in for the ads SDK's holder of its flag reader (the SDK is not served here).
package m3;

import adclient.FlagReader;

public final class n {
    public static final n d = new n();

    public final FlagReader c = new FlagReader();
}
