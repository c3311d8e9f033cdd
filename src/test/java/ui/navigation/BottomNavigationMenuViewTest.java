/*
 * Checks how BottomNavigationMenuView measures and lays out its items, at mdpi so that one dp is
 * one pixel. The view is wired to a NavigationBarPresenter and an appcompat MenuBuilder just as a
 * navigation bar would wire it. layOut measures at an exact width and a height of 56, lays the
 * view out, and returns each child's left edge followed by the measured width. The cases are
 * labeled items at a narrow and a wide width, the same items right to left, and shifting mode with
 * one item selected.
 */
package ui.navigation;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationBarPresenter;

import dev.markgroup.miband4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** mdpi: dp = px. Items: selected 96..168 wide, others 56..96; margin 8. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class BottomNavigationMenuViewTest {
    private static BottomNavigationMenuView menuView(int items, int labelMode) {
        // The view reads theme attributes, so it is built in a context wrapped in the app's theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        BottomNavigationMenuView view = new BottomNavigationMenuView(context);
        view.setLabelVisibilityMode(labelMode);
        NavigationBarPresenter presenter = new NavigationBarPresenter();
        // The presenter and the view refer to each other before the menu is attached.
        presenter.setMenuView(view);
        view.setPresenter(presenter);
        MenuBuilder menu = new MenuBuilder(context);
        menu.addMenuPresenter(presenter); // initializes the view; each add rebuilds the items
        // Items get ids and orders from 1 to n, so findItemView(2) below finds the second child.
        for (int i = 1; i <= items; i++) {
            menu.add(0, i, i, "L" + i);
        }
        return view;
    }

    /** The children's left edges, then the measured width. */
    private static int[] layOut(BottomNavigationMenuView view, int width) {
        // Both steps are needed, because the children's left edges come from the layout pass,
        // which uses the widths set while measuring.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(56, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 56);
        int n = view.getChildCount();
        // The array has one more slot than there are children; with three items it holds four
        // values.
        int[] edges = new int[n + 1];
        for (int i = 0; i < n; i++) {
            edges[i] = view.getChildAt(i).getLeft();
        }
        // The measured width can be smaller than the width given when item widths are capped; at
        // 600 it is 507.
        edges[n] = view.getMeasuredWidth();
        return edges;
    }

    @Test
    public void measuresAndLaysOutItems() {
        BottomNavigationMenuView fixed = menuView(3, 1 /* labeled */);
        // 400 / 3 = 133, the spare pixel to the first item
        assertArrayEquals(new int[] {0, 134, 267, 400}, layOut(fixed, 400));
        // 168 at most, plus spare pixels one an item (as in Material 1.4.0)
        assertArrayEquals(new int[] {0, 169, 338, 507}, layOut(fixed, 600));
        // item layout and margin: an unselected item's icon is 8 below its top
        View icon = fixed.getChildAt(1).findViewById(R.id.navigation_bar_item_icon_view);
        assertEquals(8, ((FrameLayout.LayoutParams) icon.getLayoutParams()).topMargin);
        fixed.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // In right to left, the first child is the rightmost. It spans 266 to 400, a width of 134,
        // so the spare pixel still goes to the first item.
        assertArrayEquals(new int[] {266, 133, 0, 400}, layOut(fixed, 400));

        BottomNavigationMenuView shifting = menuView(4, 0 /* selected only */);
        // This lets the selected item grow while the other items shrink.
        shifting.setItemHorizontalTranslationEnabled(true);
        // Item id 2 is the second child, so the 96-wide selected slot runs from 89 to 185.
        shifting.findItemView(2).performClick();
        // selected: 96 (its minimum); others (361 - 96) / 3 = 88, + the spare pixel
        assertArrayEquals(new int[] {0, 89, 185, 273, 361}, layOut(shifting, 361));
    }
}
