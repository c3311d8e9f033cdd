package ui.navigation;

import android.content.Context;

import dev.markgroup.miband4.R;

import navbar.NavItemView;

public final class BottomNavigationItemView extends NavItemView {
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
