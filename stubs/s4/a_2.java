// Stand-in for the in-app billing client (its source is not served here).
// Logging helpers and readers for the store's answer bundles.
package s4;

import android.os.Bundle;
import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    /** The bundle's "RESPONSE_CODE"; 6 (error) when the bundle or the code is missing. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null || !bundle.containsKey("RESPONSE_CODE")) {
            f(tag, "No response code in the answer, treating it as an error.");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 6);
    }

    /** The bundle's "DEBUG_MESSAGE"; "" when the bundle or the message is missing. */
    public static String e(Bundle bundle, String tag) {
        String message = bundle == null ? null : bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }

    /** Info log. */
    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Warning log. */
    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }
}
