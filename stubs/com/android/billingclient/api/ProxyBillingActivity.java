// Stand-in for the in-app billing client (its source is not served here).
// The screen a buy intent would be shown from. The stand-in never sells, so it just finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the library's activity, this one launches no buy intent.
        finish();
    }
}
