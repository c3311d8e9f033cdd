// Stand-in for the in-app billing client (its source is not served here).
// Parameters for acknowledging a purchase.
package e2;

public final class a_2 {
    /** The purchase token. */
    public String a;
}
