// Stand-in for the in-app billing client (its source is not served here).
// Background task that "queries" product details: it answers one SkuDetails per asked SKU
// and hands OK plus that list to the launcher on the main thread.
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.BillingPurchaseLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class f implements Callable<Void> {
    private final String type;
    private final ArrayList<e2.g_2> products;
    private final BillingPurchaseLauncher launcher;

    public f(b_2 client, String type, ArrayList<e2.g_2> products, BillingPurchaseLauncher launcher) {
        this.type = type;
        this.products = products;
        this.launcher = launcher;
    }

    @Override
    public Void call() throws Exception {
        List<SkuDetails> details = new ArrayList<>();
        for (e2.g_2 product : products) {
            // The details are made up, with the SKU as title and a fixed price, while the library
            // returns what the store holds for each SKU.
            JSONObject json = new JSONObject()
                    .put("productId", product.a)
                    .put("type", type)
                    .put("title", product.a)
                    .put("price", "$0.99");
            details.add(new SkuDetails(json.toString()));
        }
        new Handler(Looper.getMainLooper()).post(() -> launcher.launchBillingFlow(j_2.j, details));
        return null;
    }
}
