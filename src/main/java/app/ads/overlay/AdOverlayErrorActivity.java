/*
 * On creation it logs a debug message, sets the inherited overlayState to 4 and finishes the host
 * activity at once.
 */
package app.ads.overlay;

import android.app.Activity;
import android.os.Bundle;

import adsinternal.AdLog;

public final class AdOverlayErrorActivity extends AdOverlayBase {
    public AdOverlayErrorActivity(Activity activity) {
        super(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AdLog.debug("AdOverlayParcel is null or does not contain valid overlay type.");
        this.overlayState = 4;
        this.activity.finish();
    }
}
