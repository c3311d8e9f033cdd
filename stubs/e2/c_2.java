// Stand-in for the in-app billing client (its source is not served here).
// Parameters of a buy flow.
package e2;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class c_2 {
    /** Whether the SKUs name a package. */
    public boolean a;
    /** Obfuscated account id. */
    public String b;
    /** SKU being replaced. */
    public String c;
    /** Purchase token of the SKU being replaced. */
    public String d;
    /** Obfuscated profile id. */
    public String e;
    /** Proration mode, 0 when none. */
    public int f;
    /** The SKUs to buy. */
    public ArrayList<SkuDetails> g;
    /** Whether the flow runs in VR. */
    public boolean h;
}
