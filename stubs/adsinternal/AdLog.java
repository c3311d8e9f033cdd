// Stand-in for the ads SDK's logger (the SDK is not served here): writes to android.util.Log.
package adsinternal;

import android.util.Log;

public final class AdLog {
    public static void debug(String message) {
        Log.d("Ads", message);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
