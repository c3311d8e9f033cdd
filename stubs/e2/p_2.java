// Stand-in for the in-app billing client (its source is not served here).
// Holds the client's purchases listener; a() tears it down so no more updates are delivered.
package e2;

public final class p_2 {
    /** The purchases listener; null after a(). */
    public volatile d_2 b;

    public p_2(d_2 listener) {
        this.b = listener;
    }

    public void a() {
        b = null;
    }
}
