// Stand-in for the ads SDK's start-up manager (the SDK is not served here): a process-wide
// singleton whose c(...) only marks initialisation as done.
package m3;

import android.content.Context;

public final class m2_2 {
    private static final m2_2 INSTANCE = new m2_2();

    /** Lock the start-up code holds while it checks and sets d. */
    public final Object b = new Object();
    /** Where the start-up code registers its listener. */
    public final ListenerRegistry c = new ListenerRegistry();
    /** True once a start-up pass has begun (set by the caller). */
    public boolean d;
    /** True once c(...) has run. */
    public boolean e;
    /** Settings object; the start-up code only checks that it is present. */
    public final Object f = new Object();

    public static m2_2 a() {
        return INSTANCE;
    }

    /** Nothing to prepare in the stand-in. */
    public void d(Context context) {
    }

    /** Initialises: marks e. Every caller passes no completion listener. */
    public void c(Context context, Runnable onDone) {
        synchronized (b) {
            e = true;
        }
    }
}
