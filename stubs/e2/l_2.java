// Stand-in for the in-app billing client (its source is not served here).
// Background task that acknowledges a purchase. There is no store to tell, so it only logs
// and hands OK to the listener on the main thread.
package e2;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.PurchaseResultListener;

import com.android.billingclient.api.j_2;

import java.util.concurrent.Callable;

public final class l_2 implements Callable<Void> {
    private final a_2 params;
    private final PurchaseResultListener listener;

    public l_2(com.android.billingclient.api.b_2 client, a_2 params, PurchaseResultListener listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        s4.a_2.c("BillingClient", "Acknowledged purchase token " + params.a + " (stand-in).");
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseFinished(j_2.j));
        return null;
    }
}
