// Stand-in for the in-app billing client (its source is not served here).
// Background task asking for a buy intent for a plain purchase; answers as r_2 does.
package e2;

import com.android.billingclient.api.SkuDetails;

public final class e_2 extends r_2 {
    public e_2(com.android.billingclient.api.b_2 client, SkuDetails sku, String type) {
        super(client, 0, sku, type, null, null);
    }
}
