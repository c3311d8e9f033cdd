// Stand-in for the ads SDK's flag table (the SDK is not served here): background loading and
// background start-up are off.
package adsinternal;

import android.content.Context;

public final class AdFlags {
    public static final AdFlag BACKGROUND_LOADING = new AdFlag(false);
    public static final AdFlag BACKGROUND_INIT = new AdFlag(false);

    /** Nothing to load: the stand-in's flags are fixed. */
    public static void initialize(Context context) {
    }
}
