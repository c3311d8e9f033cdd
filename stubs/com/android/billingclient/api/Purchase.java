// Stand-in for the in-app billing client (its source is not served here).
// A purchase, kept as its JSON and signature. The stand-in client never creates one;
// tests may build one themselves.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    /** The purchase JSON as received. */
    public final String a;
    /** The signature of that JSON. */
    public final String b;
    /** The parsed JSON. */
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }

    /**
     * The purchase state, read as is from the JSON's "purchaseState": 1 purchased, 2 pending.
     * Any other value, or none, gives 0 (unknown).
     */
    public int a() {
        // The library maps a raw 4 to pending and all else to purchased; this keeps 1 and 2.
        int state = c.optInt("purchaseState", 0);
        return state == 1 || state == 2 ? state : 0;
    }

    /** The SKU, from the JSON's "productId" ("" when absent). */
    public String b() {
        return c.optString("productId");
    }
}
