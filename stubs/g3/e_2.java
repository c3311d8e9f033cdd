// Stand-in for the ads SDK's banner ad request (the SDK is not served here): carries nothing.
package g3;

public final class e_2 {
    public e_2(a_2 builder) {
    }

    /** Builder of the request; has no settings. */
    public static final class a_2 {
    }
}
