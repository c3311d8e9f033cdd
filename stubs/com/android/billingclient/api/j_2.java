// Stand-in for the in-app billing client (its source is not served here).
// The fixed billing results the client and the app hand out.
package com.android.billingclient.api;

public final class j_2 {
    /** Acknowledging purchases is not supported by the connected store. */
    public static final c_2 b = result(-2, "Client does not support acknowledging purchases.");
    /** The SKU type is empty. */
    public static final c_2 e = result(5, "Invalid SKU type: it can't be empty.");
    /** Extra buy-intent parameters are not supported. */
    public static final c_2 f = result(-2, "Client does not support extra params for the buy intent.");
    /** Offer tokens need multi-item purchase support. */
    public static final c_2 g = result(-2, "Client does not support offer id tokens.");
    /** The purchase token is empty. */
    public static final c_2 h = result(5, "Invalid purchase token.");
    /** Success. */
    public static final c_2 j = result(0, "");
    /** The service connection is not established or was lost. */
    public static final c_2 k = result(-1, "Service connection is disconnected.");
    /** The request did not finish in time. */
    public static final c_2 l = result(-3, "Timeout communicating with the billing service.");
    /** Subscriptions are not supported. */
    public static final c_2 m = result(-2, "Client does not support subscriptions.");
    /** Subscription updates are not supported. */
    public static final c_2 n = result(-2, "Client does not support subscription updates.");
    /** Buying several items at once is not supported. */
    public static final c_2 o = result(-2, "Client does not support multi-item purchases.");

    private j_2() {
    }

    private static c_2 result(int code, String message) {
        c_2 r = new c_2();
        r.a = code;
        r.b = message;
        return r;
    }
}
