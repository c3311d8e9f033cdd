// Stand-in for the in-app billing client (its source is not served here).
// The answer to "which purchases does the user own": the stand-in always answers none.
package com.android.billingclient.api;

import java.util.List;

public final class h_2 {
    /** The purchases currently owned. */
    public final List<Purchase> a;

    public h_2(List<Purchase> purchases) {
        this.a = purchases;
    }
}
