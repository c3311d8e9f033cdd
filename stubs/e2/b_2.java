// Stand-in for the in-app billing client (its source is not served here).
// Hears how connecting the billing client went.
package e2;

import com.android.billingclient.api.c_2;

public interface b_2 {
    /** Setup finished with this result (code 0 = connected). */
    void a(c_2 result);

    /** The connection was lost. */
    void b();
}
