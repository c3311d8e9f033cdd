// Stand-in for the ads SDK's flag table (the SDK is not served here): D7 (initialise on a
// background thread) is off, so start-up runs on the calling thread.
package m4;

import android.content.Context;

public final class np {
    public static final bp D7 = new bp(false);

    /** Nothing to load: the stand-in's flags are fixed. */
    public static void c(Context context) {
    }
}
