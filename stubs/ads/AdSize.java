// Stand-in for the ads SDK's ad size (the SDK is not served here): a width and height in dp.
package ads;

import android.content.Context;

public final class AdSize {
    public final int widthDp;
    public final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** Anchored banner size: the given width and a fixed 50 dp height (context unused). */
    public static AdSize anchoredBanner(Context context, int widthDp) {
        return new AdSize(widthDp, 50);
    }
}
