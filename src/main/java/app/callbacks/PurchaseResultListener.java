/*
 * Handles a billing result for the main activity: only when the result's field a equals 0 does it
 * mark the purchase, show a short toast and recreate the activity.
 */
package app.callbacks;

import android.widget.Toast;

import com.android.billingclient.api.c_2;

import dev.markgroup.miband4.MainActivity;
import dev.markgroup.miband4.R;

public final class PurchaseResultListener {
    public final MainActivity activity;

    public PurchaseResultListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onPurchaseFinished(c_2 billingResult) {
        MainActivity activity = this.activity;
        if (billingResult.a == 0) {
            activity.setPurchased(true);
            Toast.makeText(activity.getApplicationContext(), R.string.purchase_ok, 0).show();
            // Recreating builds the screen again after the purchased flag has been set.
            activity.recreate();
        }
    }
}
