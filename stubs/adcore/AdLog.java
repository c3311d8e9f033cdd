// Stand-in for the ads SDK's logger (the SDK is not served here): writes to android.util.Log.
package adcore;

import android.util.Log;

public final class AdLog {
    public static void log(String message) {
        Log.d("Ads", message);
    }
}
