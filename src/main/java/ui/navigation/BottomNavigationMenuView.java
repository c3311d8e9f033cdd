/*
 * Lays the items of a bottom navigation bar side by side inside a wrap-content frame centred in
 * its parent. onMeasure computes one width per child into childWidths and measures each visible
 * child at exactly that width. onLayout then places the children edge to edge in that order,
 * starting from the right in RTL. In shifting mode with horizontal translation enabled, the
 * selected item gets a wider share within the active limits; otherwise the items share the width
 * equally.
 */
package ui.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ViewCompat;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

import dev.markgroup.miband4.R;

public final class BottomNavigationMenuView extends NavigationBarMenuView {
    public final int activeItemMaxWidth;

    public final int activeItemMinWidth;

    public final int itemMaxWidth;

    public final int itemMinWidth;

    public boolean itemHorizontalTranslationEnabled;

    /**
     * Sized for five children; onMeasure indexes it by child position, so the bar must hold at
     * most five.
     */
    public int[] childWidths;

    public BottomNavigationMenuView(Context context) {
        super(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        Resources resources = getResources();
        this.itemMaxWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        this.itemMinWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        this.activeItemMaxWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        this.activeItemMinWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
        this.childWidths = new int[5];
    }

    @Override
    public final NavigationBarItemView createNavigationBarItemView(Context context) {
        return new BottomNavigationItemView(context);
    }

    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        this.itemHorizontalTranslationEnabled = enabled;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each child takes its measured width and the full height; GONE children take no space.
        int childCount = getChildCount();
        int width = right - left;
        int height = bottom - top;
        int usedWidth = 0;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    // In RTL, with width 300 and a first child 100 wide, that child spans 200 to
                    // 300 and the next one ends at 200.
                    child.layout((width - usedWidth) - child.getMeasuredWidth(), 0, width - usedWidth, height);
                } else {
                    child.layout(usedWidth, 0, child.getMeasuredWidth() + usedWidth, height);
                }
                usedWidth += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MenuBuilder menu = getMenu();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // itemCount counts visible menu items while the loops walk the children, so the two counts
        // are expected to match.
        int itemCount = menu.getVisibleItems().size();
        int childCount = getChildCount();
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        if (isShifting(getLabelVisibilityMode(), itemCount) && this.itemHorizontalTranslationEnabled) {
            // the selected item gets more room than the others
            View activeChild = getChildAt(getSelectedItemPosition());
            // The selected item is at least activeItemMinWidth wide and widens to its own measured
            // width, up to activeItemMaxWidth.
            int activeWidth = this.activeItemMinWidth;
            if (activeChild.getVisibility() != View.GONE) {
                activeChild.measure(View.MeasureSpec.makeMeasureSpec(this.activeItemMaxWidth, View.MeasureSpec.AT_MOST), heightSpec);
                activeWidth = Math.max(activeWidth, activeChild.getMeasuredWidth());
            }
            int inactiveCount = itemCount - (activeChild.getVisibility() != View.GONE ? 1 : 0);
            // The selected item is also capped so each other item keeps itemMinWidth. Example:
            // width 401, itemMinWidth 80, three items and an active width of 150 give
            // inactiveCount 2 and min(401 - 160, 150) = 150. That leaves 251, so inactiveItemWidth
            // is 125 (if itemMaxWidth allows) and extraWidth is 1.
            int activeItemWidth = Math.min(width - this.itemMinWidth * inactiveCount, Math.min(activeWidth, this.activeItemMaxWidth));
            int remainingWidth = width - activeItemWidth;
            // Dividing by 1 when inactiveCount is 0 avoids a division by zero when only the
            // selected item is visible.
            int inactiveItemWidth = Math.min(remainingWidth / (inactiveCount == 0 ? 1 : inactiveCount), this.itemMaxWidth);
            int extraWidth = remainingWidth - inactiveCount * inactiveItemWidth;
            for (int index = 0; index < childCount; index++) {
                if (getChildAt(index).getVisibility() != View.GONE) {
                    this.childWidths[index] = index == getSelectedItemPosition() ? activeItemWidth : inactiveItemWidth;
                    // The pixels lost to integer division go one each to the first visible
                    // children, so the widths add up to the full width.
                    if (extraWidth > 0) {
                        this.childWidths[index]++;
                        extraWidth--;
                    }
                } else {
                    this.childWidths[index] = 0;
                }
            }
        } else {
            // Example: width 362 with four items and activeItemMaxWidth 168 gives 90 each and
            // extraWidth 2, so the first two visible items get 91.
            int itemWidth = Math.min(width / (itemCount == 0 ? 1 : itemCount), this.activeItemMaxWidth);
            int extraWidth = width - itemCount * itemWidth;
            for (int index = 0; index < childCount; index++) {
                if (getChildAt(index).getVisibility() != View.GONE) {
                    this.childWidths[index] = itemWidth;
                    if (extraWidth > 0) {
                        this.childWidths[index]++;
                        extraWidth--;
                    }
                } else {
                    this.childWidths[index] = 0;
                }
            }
        }
        int totalWidth = 0;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                child.measure(View.MeasureSpec.makeMeasureSpec(this.childWidths[index], View.MeasureSpec.EXACTLY), heightSpec);
                // Layout params take the measured width, so later passes see the same fixed size.
                child.getLayoutParams().width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }
        // The width is exactly the sum of the children's widths; the height follows the parent's
        // height spec.
        setMeasuredDimension(View.resolveSizeAndState(totalWidth, View.MeasureSpec.makeMeasureSpec(totalWidth, View.MeasureSpec.EXACTLY), 0), View.resolveSizeAndState(height, heightMeasureSpec, 0));
    }
}
