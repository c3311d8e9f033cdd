// Stand-in for the ads SDK's display helper (the SDK is not served here).
package adcore;

import android.content.Context;

public final class DisplayUtil {
    /** dp to px with the context's display density, rounded. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
