// Stand-in for the ads and sign-in SDKs' argument and thread checks (the SDKs are not served here).
package common;

import android.os.Handler;
import android.os.Looper;

public final class Checks {
    /** Throws NullPointerException(message) when value is null. */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /** Throws IllegalStateException(message) off the main thread. */
    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws IllegalStateException off the handler's thread. */
    public static void checkHandlerThread(Handler handler) {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }
}
