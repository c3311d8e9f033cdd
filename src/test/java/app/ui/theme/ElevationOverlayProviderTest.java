/*
 * Checks Material's ElevationOverlayProvider. Under a dark theme it lightens the theme's surface
 * colour with a white overlay that strengthens with elevation, and it keeps the input alpha.
 * Colours other than the surface, and every colour under a light theme, pass through unchanged.
 */
package app.ui.theme;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** mdpi: an elevation of 8 px is 8 dp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class ElevationOverlayProviderTest {
    private static ElevationOverlayProvider provider(int theme) {
        return new ElevationOverlayProvider(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme));
    }

    @Test
    public void compositesOverlayOverTheDarkSurfaceOnly() {
        ElevationOverlayProvider dark = provider(R.style.Theme_MaterialComponents);
        // white overlay at 8 dp: alpha (4.5 ln(1 + 8) + 2)% of 255 = 30; over surface 0x12 gives 0x2D
        assertEquals(0xFF2D2D2D, dark.compositeColor(0xFF121212, 8f));
        // The check against the surface colour ignores alpha. The overlay is blended onto the
        // opaque colour, and the original 0x80 alpha is put back afterwards.
        assertEquals(0x802D2D2D, dark.compositeColor(0x80121212, 8f));
        // At elevation 0 the overlay alpha is 0, so the surface comes back unchanged.
        assertEquals(0xFF121212, dark.compositeColor(0xFF121212, 0f));
        // Red isn't the theme's surface colour, so no overlay is applied even at 8 dp.
        assertEquals(Color.RED, dark.compositeColor(Color.RED, 8f));
        // light themes have no overlay
        assertEquals(Color.WHITE, provider(R.style.Theme_MaterialComponents_Light).compositeColor(Color.WHITE, 8f));
    }
}
