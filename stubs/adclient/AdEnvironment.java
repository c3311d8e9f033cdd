// Stand-in for the ads SDK's environment (the SDK is not served here): holds only the display
// helper.
package adclient;

import adcore.DisplayUtil;

public final class AdEnvironment {
    public static final AdEnvironment INSTANCE = new AdEnvironment();

    public final DisplayUtil displayUtil = new DisplayUtil();
}
