// Stand-in for the in-app billing client (its source is not served here).
// Background task asking for a buy intent for that replaces an owned SKU; answers as r_2 does.
package e2;

import com.android.billingclient.api.SkuDetails;

public final class q_2 extends r_2 {
    public q_2(com.android.billingclient.api.b_2 client, c_2 params, SkuDetails sku) {
        super(client, 0, sku, null, params, null);
    }
}
