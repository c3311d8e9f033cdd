// Stand-in for the in-app billing client (its source is not served here).
// Background task asking for a buy intent with extra parameters. Nothing is sold here, so the answer
// is always "cancelled by the user" (RESPONSE_CODE 1) and no intent.
package e2;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class r_2 implements Callable<Bundle> {
    public r_2(com.android.billingclient.api.b_2 client, int apiVersion, SkuDetails sku, String type, c_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 1);
        answer.putString("DEBUG_MESSAGE", "Purchases are not available in this build.");
        return answer;
    }
}
