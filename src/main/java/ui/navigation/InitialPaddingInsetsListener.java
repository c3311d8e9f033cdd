/*
 * Adds system window insets to a view's starting padding and applies the result as relative
 * padding, returning the insets unconsumed. It changes initialPadding in place, so the values
 * passed in are increased by the insets.
 */
package ui.navigation;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public final class InitialPaddingInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        int bottom = initialPadding.bottom;
        initialPadding.bottom = insets.getSystemWindowInsetBottom() + bottom;
        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        // In RTL the right inset is the start side: left 0 and right 24 add 24 to start and
        // nothing to end.
        int start = initialPadding.start += isRtl ? right : left;
        int end = initialPadding.end += isRtl ? left : right;
        ViewCompat.setPaddingRelative(view, start, initialPadding.top, end, initialPadding.bottom);
        return insets;
    }
}
