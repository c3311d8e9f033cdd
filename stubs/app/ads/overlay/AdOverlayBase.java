// Stand-in for the ads SDK's full-screen overlay base (the SDK is not served here): the hosting
// activity and an overlay state number.
package app.ads.overlay;

import android.app.Activity;
import android.os.Bundle;

public class AdOverlayBase {
    public final Activity activity;
    public int overlayState;

    public AdOverlayBase(Activity activity) {
        this.activity = activity;
    }

    /** Nothing to set up in the base. */
    public void onCreate(Bundle savedInstanceState) {
    }
}
