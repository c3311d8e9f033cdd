/*
 * Supplies the bottom-navigation item layout and default margin to the shared
 * NavigationBarItemView; BottomNavigationMenuView creates one for each item.
 */
package ui.navigation;

import android.content.Context;

import dev.markgroup.miband4.R;

import com.google.android.material.navigation.NavigationBarItemView;

public final class BottomNavigationItemView extends NavigationBarItemView {
    public BottomNavigationItemView(Context context) {
        super(context);
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }
}
