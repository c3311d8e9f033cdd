// Stand-in for the ads SDK's logger (the SDK is not served here): writes to android.util.Log.
package m4;

import android.util.Log;

public final class g70 {
    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void b(String message) {
        Log.d("Ads", message);
    }
}
