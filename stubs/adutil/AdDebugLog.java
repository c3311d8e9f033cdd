// Stand-in for the ads SDK's debug logger (the SDK is not served here): writes to android.util.Log.
package adutil;

import android.util.Log;

public final class AdDebugLog {
    public static void log(String message) {
        Log.d("Ads", message);
    }
}
