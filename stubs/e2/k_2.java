// Stand-in for the in-app billing client (its source is not served here).
// Runs when the product query took too long: hands the timeout result to the launcher on the main thread.
package e2;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.BillingPurchaseLauncher;

import com.android.billingclient.api.j_2;

public final class k_2 implements Runnable {
    private final BillingPurchaseLauncher launcher;

    public k_2(BillingPurchaseLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> launcher.launchBillingFlow(j_2.l, null));
    }
}
