// Stand-in for the in-app billing client (its source is not served here).
// Hears purchase updates, including the outcome of a buy flow.
package e2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;

import java.util.List;

public interface d_2 {
    void y(c_2 result, List<Purchase> purchases);
}
