// Stand-in for the in-app billing client (its source is not served here).
// One product to query details for.
package e2;

public final class g_2 {
    /** The SKU. */
    public final String a;

    public g_2(String sku) {
        this.a = sku;
    }
}
