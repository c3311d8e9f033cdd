/*
 * Overlay variant that adds nothing of its own; all behavior comes from AdOverlayBase.
 */
package app.ads.overlay;

import android.app.Activity;

public final class InterstitialOverlayActivity extends AdOverlayBase {
    public InterstitialOverlayActivity(Activity activity) {
        super(activity);
    }
}
