package app.ui.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import colorutil.ColorMath;

import dev.markgroup.miband4.R;

import themeattr.AttrResolver;
import themecolor.ThemeColors;

public final class ElevationOverlayProvider {
    public static final int ROUNDED_DP = (int) Math.round(5.1000000000000005);
    public final boolean enabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlayProvider(Context context) {
        TypedValue value = AttrResolver.resolve(context, R.attr.elevationOverlayEnabled);
        boolean overlayEnabled = false;
        if (value != null && value.type == 18 && value.data != 0) {
            overlayEnabled = true;
        }
        this.enabled = overlayEnabled;
        this.overlayColor = ThemeColors.resolve(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = ThemeColors.resolve(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = ThemeColors.resolve(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    public final int compositeColor(int color, float elevation) {
        if (!this.enabled || ColorMath.withAlpha(color, 255) != this.surfaceColor) {
            return color;
        }
        float fraction;
        float density = this.displayDensity;
        if (density <= 0.0f || elevation <= 0.0f) {
            fraction = 0.0f;
        } else {
            fraction = Math.min(((float) Math.log1p(elevation / density) * 4.5f + 2.0f) / 100.0f, 1.0f);
        }
        int alpha = Color.alpha(color);
        int opaqueColor = ColorMath.withAlpha(color, 255);
        int blended = ThemeColors.blend(opaqueColor, this.overlayColor, fraction);
        if (fraction > 0.0f && this.accentColor != 0) {
            blended = ColorMath.composite(ColorMath.withAlpha(this.accentColor, ROUNDED_DP), blended);
        }
        return ColorMath.withAlpha(blended, alpha);
    }
}
