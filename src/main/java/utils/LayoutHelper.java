/*
 * Converts the fixed grid spacing from dp to pixels. For example, 4 dp at density 2.625 gives
 * round(10.5) = 11 px.
 */
package utils;

import android.content.res.Resources;

public final class LayoutHelper {

    /**
     * The space around each grid item: 4 dp in pixels.
     */
    public static int getItemSpacing(Resources resources) {
        return Math.round(4 * resources.getDisplayMetrics().density);
    }
}
