/*
 * Turns a SKU-details query result into a started purchase screen or a reported failure. When
 * result.a is 0 and the list has entries, the first SkuDetails is checked and wrapped into an
 * e2.c_2 parameter object. That object then passes a series of capability checks against
 * main.billingClient. The request is handed to a Callable run by client.e, and the reply is
 * awaited for up to five seconds. A reply with code 0 starts ProxyBillingActivity with its
 * BUY_INTENT, every other outcome ends in a call to client.d with a result value, and an empty
 * list or a non-zero result.a only shows a toast.
 */
package app.callbacks;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import dev.markgroup.miband4.MainActivity;
import dev.markgroup.miband4.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingPurchaseLauncher {
    /**
     * Holds the only state; the billing client and the launching intent are both read from this
     * activity on every call.
     */
    public final MainActivity activity;

    public BillingPurchaseLauncher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Expects merged to hold SkuDetails objects; only index 0 is read, so any further entries are
     * ignored.
     */
    public final void launchBillingFlow(com.android.billingclient.api.c_2 result, List merged) {
        MainActivity main = this.activity;
        Toast toast;
        // Only a result.a of 0 proceeds; any other value goes to the toast in the else branch.
        if (result.a == 0) {
            // A null or empty list ends in the purchase_not_found toast and nothing reaches the
            // billing client.
            if (merged != null && merged.size() > 0) {
                // this is all billing flow code
                SkuDetails skuDetails = (SkuDetails) merged.get(0);
                // The purchase list starts with the single first SKU; a null first entry makes the
                // null check below throw IllegalArgumentException before any client call.
                ArrayList<SkuDetails> arrayList = new ArrayList<>();
                arrayList.add(skuDetails);
                if (arrayList.isEmpty()) {
                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i) == null) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }
                // Every SKU must share the first SKU's b() and c() values; the first mismatch
                // throws.
                if (arrayList.size() > 1) {
                    SkuDetails first = arrayList.get(0);
                    String type = first.b();
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (!type.equals(arrayList.get(i).b())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String packageName = first.c();
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (!packageName.equals(arrayList.get(i).c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                // cVar starts with every optional field empty (b, c, d, e null, f 0, h false), so
                // only a and g carry data into the checks below.
                e2.c_2 cVar = new e2.c_2();
                // a is true when the first SKU's c() is non-empty, and because the other extra
                // fields are empty it alone decides extraParams; for example, a non-empty c()
                // makes extraParams true, which then needs client.l.
                cVar.a = !arrayList.get(0).c().isEmpty();
                cVar.b = null;
                cVar.e = null;
                cVar.c = null;
                cVar.d = null;
                cVar.f = 0;
                cVar.g = arrayList;
                cVar.h = false;
                com.android.billingclient.api.b_2 client = main.billingClient;
                com.android.billingclient.api.c_2 ds;
                // "failed" ends with ds reported to the client, "disconnected" first sets the disconnected result
                failed: {
                    disconnected: {
                        // When client.a() is false the block is left without a break, so execution
                        // reaches the j_2.k assignment and client.d reports it.
                        if (client.a()) {
                            ArrayList arrayList2 = new ArrayList<>();
                            // Later reads use this copy, so cVar.g itself is never changed here.
                            arrayList2.addAll(cVar.g);
                            SkuDetails skuDetails1 = (SkuDetails) arrayList2.get(0);
                            String b3 = skuDetails1.b();
                            // Each capability check logs a warning, stores its own j_2 value in ds
                            // and breaks to failed, which skips the j_2.k assignment and goes
                            // straight to client.d.
                            if (b3.equals("subs") && !client.i) {
                                s4.a_2.f("BillingClient", "Current client doesn't support subscriptions.");
                                ds = com.android.billingclient.api.j_2.m;
                                break failed;
                            }
                            // replacing is true only when cVar.c is set; here cVar.c is null, so
                            // when client.l is false the e2.e_2 service is chosen.
                            boolean replacing = cVar.c != null;
                            if (replacing && !client.j) {
                                s4.a_2.f("BillingClient", "Current client doesn't support subscriptions update.");
                                ds = com.android.billingclient.api.j_2.n;
                                break failed;
                            }
                            boolean extraParams = cVar.h || cVar.b != null || cVar.e != null || cVar.f != 0 || cVar.a;
                            if (extraParams && !client.l) {
                                s4.a_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                                ds = com.android.billingclient.api.j_2.f;
                                break failed;
                            }
                            // More than one item requires client.o.
                            if (arrayList2.size() > 1 && !client.o) {
                                s4.a_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                                ds = com.android.billingclient.api.j_2.o;
                                break failed;
                            }
                            // str joins the items' string forms with ", ", so items A and B give
                            // "A, B"; it is used only in log messages.
                            String str = "";
                            for (int i = 0; i < arrayList2.size(); i++) {
                                str = str + arrayList2.get(i);
                                if (i < arrayList2.size() - 1) {
                                    str = str.concat(", ");
                                }
                            }
                            s4.a_2.c("BillingClient", "Constructing buy intent for " + str + ", item type: " + b3);
                            Callable service;
                            // With client.l the request goes through e2.r_2 together with a bundle
                            // of extra fields; otherwise one of the simpler services is used and
                            // no bundle is built.
                            if (client.l) {
                                boolean z3 = client.m;
                                boolean z5 = client.p;
                                String b32 = client.b;
                                Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", b32);
                                // Optional fields are added only when set, so an empty field
                                // leaves its key out of the bundle.
                                int i5 = cVar.f;
                                if (i5 != 0) {
                                    bundle.putInt("prorationMode", i5);
                                }
                                if (!TextUtils.isEmpty(cVar.b)) {
                                    bundle.putString("accountId", cVar.b);
                                }
                                if (!TextUtils.isEmpty(cVar.e)) {
                                    bundle.putString("obfuscatedProfileId", cVar.e);
                                }
                                if (cVar.h) {
                                    bundle.putBoolean("vr", true);
                                }
                                if (!TextUtils.isEmpty(cVar.c)) {
                                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{cVar.c})));
                                }
                                if (!TextUtils.isEmpty(cVar.d)) {
                                    bundle.putString("oldSkuPurchaseToken", cVar.d);
                                }
                                // enablePendingPurchases is added only when both client.m and
                                // client.p are true.
                                if (z3 && z5) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }
                                if (!skuDetails1.d().isEmpty()) {
                                    bundle.putString("skuDetailsToken", skuDetails1.d());
                                }
                                // skuDetailsTokens skips SKUs whose d() is empty, while
                                // offerIdTokens gets one entry per SKU, empty or not, so its
                                // positions match arrayList2.
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                boolean hasTokens = false;
                                for (int i = 0; i < arrayList2.size(); i++) {
                                    SkuDetails next2 = (SkuDetails) arrayList2.get(i);
                                    if (!next2.d().isEmpty()) {
                                        skuDetailsTokens.add(next2.d());
                                    }
                                    String offerIdToken3 = "";
                                    // optString returns an empty string when the key is absent,
                                    // and a JSONException leaves the default empty string, so bad
                                    // details never stop the purchase.
                                    try {
                                        offerIdToken3 = new JSONObject(next2.a).optString("offer_id_token");
                                    } catch (JSONException e4) {
                                        // unparsable details carry no offer token
                                    }
                                    offerIdTokens.add(offerIdToken3);
                                    // hasTokens becomes true once any SKU has a non-empty offer
                                    // token.
                                    hasTokens |= !TextUtils.isEmpty(offerIdToken3);
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (hasTokens) {
                                    // Offer tokens need client.o; without it the flow fails with
                                    // j_2.g before anything is sent.
                                    if (!client.o) {
                                        ds = com.android.billingclient.api.j_2.g;
                                        break failed;
                                    }
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (!TextUtils.isEmpty(skuDetails1.c())) {
                                    bundle.putString("skuPackageName", skuDetails1.c());
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("accountName", null);
                                }
                                // SKUs after the first are sent by their a() values under
                                // additionalSkus; the first one travels to the service as
                                // skuDetails1.
                                if (arrayList2.size() > 1) {
                                    ArrayList<String> stringArrayList = new ArrayList<>(arrayList2.size() - 1);
                                    for (int i6 = 1; i6 < arrayList2.size(); i6++) {
                                        stringArrayList.add(((SkuDetails) arrayList2.get(i6)).a());
                                    }
                                    bundle.putStringArrayList("additionalSkus", stringArrayList);
                                }
                                // The extra is read from the intent that started main; when it
                                // names a package, that package's versionName is looked up through
                                // the package manager of client.e.
                                if (!TextUtils.isEmpty(main.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                    String stringExtra2 = main.getIntent().getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", stringExtra2);
                                    try {
                                        bundle.putString("proxyPackageVersion", client.e.getPackageManager().getPackageInfo(stringExtra2, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException e5) {
                                        // A package that is not installed is recorded with this
                                        // text instead of failing the flow.
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // apiVersion is 9 when client.m is true, otherwise 7 when cVar.h
                                // is true, otherwise 6; cVar.h is false here, so the result is 9
                                // or 6.
                                int apiVersion = 6;
                                if (client.m) {
                                    apiVersion = 9;
                                } else if (cVar.h) {
                                    apiVersion = 7;
                                }
                                service = new e2.r_2(client, apiVersion, skuDetails1, b3, cVar, bundle);
                            } else {
                                service = replacing ? new e2.q_2(client, cVar, skuDetails1) : new e2.e_2(client, skuDetails1, b3);
                            }
                            // client.e receives a 5000 ms value and get waits the same 5000 ms, so
                            // a slow reply throws TimeoutException.
                            Future w = client.e(service, 5000L, null);
                            try {
                                Bundle bundle2 = (Bundle) w.get(5000L, TimeUnit.MILLISECONDS);
                                // a2 is the value logged as the response code and e6 is the
                                // accompanying message; a non-zero a2 is wrapped in a new c_2 and
                                // passed to client.d, and the method returns before the shared
                                // failure path.
                                int a2 = s4.a_2.a(bundle2, "BillingClient");
                                String e6 = s4.a_2.e(bundle2, "BillingClient");
                                if (a2 != 0) {
                                    s4.a_2.f("BillingClient", "Unable to buy item, Error response code: " + a2);
                                    com.android.billingclient.api.c_2 se = new com.android.billingclient.api.c_2();
                                    se.a = a2;
                                    se.b = e6;
                                    client.d(se);
                                    return;
                                }
                                // On code 0 the reply's BUY_INTENT PendingIntent is forwarded to
                                // ProxyBillingActivity, which is started from main; the method
                                // then returns without calling client.d.
                                Intent intent = new Intent(main, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT", (PendingIntent) bundle2.getParcelable("BUY_INTENT"));
                                main.startActivity(intent);
                            } catch (TimeoutException | CancellationException e2) {
                                s4.a_2.f("BillingClient", "Time out while launching billing flow: ; for sku: " + str + "; try to reconnect");
                                ds = com.android.billingclient.api.j_2.l;
                                break failed;
                            } catch (Exception e3) {
                                s4.a_2.f("BillingClient", "Exception while launching billing flow: ; for sku: " + str + "; try to reconnect");
                                break disconnected;
                            }
                            com.android.billingclient.api.c_2 launchResult = com.android.billingclient.api.j_2.j;
                            return;
                        }
                    }
                    ds = com.android.billingclient.api.j_2.k;
                }
                // All break paths converge here, so each failure calls client.d once.
                client.d(ds);
                return;
            }
            toast = Toast.makeText(main.getApplicationContext(), R.string.purchase_not_found, 0);
        } else {
            // A non-zero result.a shows a short toast that ends with result.b, and nothing is sent
            // to the billing client.
            toast = Toast.makeText(main.getApplicationContext(), "2131755201" + result.b, 0);
        }
        toast.show();
    }
}
