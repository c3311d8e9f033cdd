/*
 * Tests CloseButtonView and AdOverlayErrorActivity, setting the singleton AdSettings flags and the
 * AdRuntime resource context as each case needs. The close button's drawable depends on the
 * CLOSE_BUTTON_STYLE flag and on whether AdRuntime has a context to load resources from. Its
 * clicks go to the supplied callback, counted here in an AtomicInteger, and its visibility follows
 * setCloseButtonVisible. The error activity's onCreate must finish the activity it wraps.
 */
package app.ads.overlay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import adclient.AdSettings;
import adcore.AdFlags;
import adruntime.AdRuntime;

import dev.markgroup.miband4.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CloseButtonView and AdOverlayErrorActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdOverlayTest {
    private final AtomicInteger clicks = new AtomicInteger();
    private ImageButton button;

    @After
    public void resetStandIns() {
        // Both are process-wide singletons, so they are cleared after every test; otherwise a
        // style or context set in one test would carry into the next.
        AdSettings.INSTANCE.flags.set(AdFlags.CLOSE_BUTTON_STYLE, null);
        AdRuntime.INSTANCE.resourceSource.context = null;
    }

    /** The drawable of a close button in the style. */
    private int drawable(String style) {
        // The flag is set before the view is built, because the drawable is chosen when the button
        // is created.
        AdSettings.INSTANCE.flags.set(AdFlags.CLOSE_BUTTON_STYLE, style);
        button = new CloseButtonView(RuntimeEnvironment.getApplication(), new CloseButtonParams(32, 2, 4, 6),
                clicks::incrementAndGet).closeButton;
        // Robolectric's drawable shadow reports which resource id the drawable was loaded from, so
        // the checks compare ids, not pixels.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void closeButtonShowsItsStyleAndReportsClicks() {
        // With no style set, the button uses the platform dialog-button drawable.
        assertEquals(android.R.drawable.btn_dialog, drawable(null));
        button.performClick();
        assertEquals(1, clicks.get());
        // "white" and "black" need the runtime's resources
        assertEquals(android.R.drawable.btn_dialog, drawable("white"));
        AdRuntime.INSTANCE.resourceSource.context = RuntimeEnvironment.getApplication();
        assertEquals(R.drawable.admob_close_button_white_circle_black_cross, drawable("white"));
        assertEquals(R.drawable.admob_close_button_black_circle_white_cross, drawable("black"));
    }

    @Test
    public void closeButtonIsShownOnlyWhenSetVisible() {
        CloseButtonView view = new CloseButtonView(RuntimeEnvironment.getApplication(), new CloseButtonParams(32, 2, 4, 6), clicks::incrementAndGet);
        view.setCloseButtonVisible(false);
        assertEquals(View.GONE, view.closeButton.getVisibility());
        view.setCloseButtonVisible(true);
        assertEquals(View.VISIBLE, view.closeButton.getVisibility());
    }

    @Test
    public void errorActivityFinishesItsActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // A null state bundle stands for a fresh launch.
        new AdOverlayErrorActivity(activity).onCreate(null);
        assertTrue(activity.isFinishing());
    }
}
