// Stand-in for the in-app billing client (its source is not served here).
// Details of one product for sale, kept as its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /** The details JSON as received. */
    public final String a;
    private final JSONObject json;

    public SkuDetails(String json) {
        this.a = json;
        try {
            this.json = new JSONObject(json);
        } catch (JSONException e) {
            // The library's constructor throws the JSONException itself; this one rethrows it
            // unchecked.
            throw new IllegalArgumentException("Invalid SKU details JSON: " + json, e);
        }
    }

    /** The SKU, from "productId". */
    public String a() {
        return json.optString("productId");
    }

    /** The SKU type ("inapp" or "subs"), from "type". */
    public String b() {
        return json.optString("type");
    }

    /** The package the SKU belongs to, from "packageName" ("" when absent). */
    public String c() {
        return json.optString("packageName");
    }

    /** The details token, from "skuDetailsToken" ("" when absent). */
    public String d() {
        return json.optString("skuDetailsToken");
    }

    /** Used when the buy flow logs which SKUs it asks for. */
    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
