// Stand-in for the ads SDK's full-screen content callback (the SDK is not served here).
package androidx.activity.result;

public abstract class d_2 {
    /** Another full-screen event; the stand-in never reports it. */
    public abstract void i();

    /** Another full-screen event; the stand-in never reports it. */
    public abstract void g();

    /** The ad was dismissed. */
    public abstract void k();
}
