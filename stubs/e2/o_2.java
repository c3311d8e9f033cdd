// Stand-in for the in-app billing client (its source is not served here).
// Runs when acknowledging took too long: hands the timeout result to the listener on the main thread.
package e2;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.PurchaseResultListener;

import com.android.billingclient.api.j_2;

public final class o_2 implements Runnable {
    private final PurchaseResultListener listener;

    public o_2(PurchaseResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseFinished(j_2.l));
    }
}
