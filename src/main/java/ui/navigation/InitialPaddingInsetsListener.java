package ui.navigation;

import android.view.View;

import viewhelpers.ViewHelpers;

import viewsupport.InsetsInfo;
import viewsupport.ViewSupport;

public final class InitialPaddingInsetsListener implements ViewHelpers.InsetsListener {

    @Override
    public final InsetsInfo onApplyWindowInsets(View view, InsetsInfo insets, ViewHelpers.PaddingValues initialPadding) {
        int bottom = initialPadding.bottom;
        initialPadding.bottom = insets.bottomInset() + bottom;
        boolean isRtl = ViewSupport.Direction.layoutDirection(view) == 1;
        int left = insets.leftInset();
        int right = insets.rightInset();
        int start = initialPadding.start += isRtl ? right : left;
        int end = initialPadding.end += isRtl ? left : right;
        ViewSupport.Direction.setPaddingRelative(view, start, initialPadding.top, end, initialPadding.bottom);
        return insets;
    }
}
