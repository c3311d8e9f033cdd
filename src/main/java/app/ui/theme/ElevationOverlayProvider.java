/*
 * Tints surface-colored backgrounds according to elevation, using theme values read once in the
 * constructor. compositeColor layers the overlay color by a fraction that grows with the log of
 * elevation in dp, adds a faint accent, and then restores the input's alpha.
 */
package app.ui.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import dev.markgroup.miband4.R;

public final class ElevationOverlayProvider {
    /**
     * round(0.02 × 255) = round(5.1) = 5.
     */
    public static final int ACCENT_ALPHA = (int) Math.round(0.02 * 255);
    public final boolean enabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlayProvider(Context context) {
        TypedValue value = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        boolean overlayEnabled = false;
        // Overlays stay off unless the attribute resolves to a true boolean; a missing or
        // non-boolean value counts as off.
        if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0) {
            overlayEnabled = true;
        }
        this.enabled = overlayEnabled;
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    public final int compositeColor(int color, float elevation) {
        // Alpha is ignored when matching, so a translucent surface color is still tinted; any
        // other color is returned unchanged.
        if (!this.enabled || ColorUtils.setAlphaComponent(color, 255) != this.surfaceColor) {
            return color;
        }
        float fraction;
        float density = this.displayDensity;
        // A zero or negative density or elevation gives no overlay, which also avoids dividing by
        // zero.
        if (density <= 0.0f || elevation <= 0.0f) {
            fraction = 0.0f;
        } else {
            // With density 2 and elevation 8 px, ln(1 + 4) ≈ 1.61, and (4.5 × 1.61 + 2) / 100
            // gives about 0.092; the result is capped at 1.
            fraction = Math.min(((float) Math.log1p(elevation / density) * 4.5f + 2.0f) / 100.0f, 1.0f);
        }
        int alpha = Color.alpha(color);
        int opaqueColor = ColorUtils.setAlphaComponent(color, 255);
        int blended = MaterialColors.layer(opaqueColor, this.overlayColor, fraction);
        if (fraction > 0.0f && this.accentColor != 0) {
            blended = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(this.accentColor, ACCENT_ALPHA), blended);
        }
        return ColorUtils.setAlphaComponent(blended, alpha);
    }
}
