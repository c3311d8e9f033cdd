/*
 * Checks that InitialPaddingInsetsListener adds system window insets to a view's initial relative
 * padding. The start and end padding map to the left or right side according to layout direction,
 * and the top padding is kept without the top inset. In left to right, left is 1 + 10 = 11 and
 * right is 3 + 30 = 33. In right to left, the end padding is on the left, so left is 3 + 10 = 13
 * and right is 1 + 30 = 31. Bottom is 4 + 40 = 44 in both directions.
 */
package ui.navigation;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils.RelativePadding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitialPaddingInsetsListenerTest {
    @Test
    public void addsInsetsToInitialPaddingByLayoutDirection() {
        Context context = RuntimeEnvironment.getApplication();
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build();
        // A fresh view for each direction keeps padding set in the first pass from carrying over
        // into the second.
        for (int direction : new int[] {View.LAYOUT_DIRECTION_LTR, View.LAYOUT_DIRECTION_RTL}) {
            View view = new View(context);
            view.setLayoutDirection(direction);
            // initial start 1, top 2, end 3, bottom 4; left, right and bottom insets are added
            new InitialPaddingInsetsListener().onApplyWindowInsets(view, insets, new RelativePadding(1, 2, 3, 4));
            String padding = view.getPaddingLeft() + " " + view.getPaddingTop() + " "
                    + view.getPaddingRight() + " " + view.getPaddingBottom();
            assertEquals(direction == View.LAYOUT_DIRECTION_LTR ? "11 2 33 44" : "13 2 31 44", padding);
        }
    }
}
