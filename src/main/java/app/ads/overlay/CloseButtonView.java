/*
 * Builds the close control for an ad overlay: a frame holding an image button whose icon, padding,
 * size and optional fade-in come from runtime flags and the supplied parameters. Clicks on either
 * the frame or the button go to the one handler given at construction, and setCloseButtonVisible
 * later shows or hides the button.
 */
package app.ads.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import adclient.AdSettings;
import adcore.AdFlags;
import adcore.DisplayUtil;
import adruntime.AdRuntime;

import adsinternal.AdLog;

import dev.markgroup.miband4.R;

public final class CloseButtonView extends FrameLayout implements View.OnClickListener {
    public final CloseButtonHandler listener;
    public final ImageButton closeButton;

    public CloseButtonView(Context context, CloseButtonParams params, CloseButtonHandler listener) {
        super(context);
        this.listener = listener;
        // The frame listens too, so taps anywhere in it, not only on the button, reach the
        // handler.
        setOnClickListener(this);
        this.closeButton = new ImageButton(context);
        String iconType = (String) AdSettings.INSTANCE.flags.get(AdFlags.CLOSE_BUTTON_STYLE);
        // A missing, empty or "default" style uses the platform dialog icon; any other value tries
        // the bundled drawables below.
        if (TextUtils.isEmpty(iconType) || "default".equals(iconType)) {
            this.closeButton.setImageResource(android.R.drawable.btn_dialog);
        } else {
            Resources resources = AdRuntime.INSTANCE.resourceSource.getResources();
            if (resources != null) {
                Drawable drawable = null;
                try {
                    if ("white".equals(iconType)) {
                        drawable = resources.getDrawable(R.drawable.admob_close_button_white_circle_black_cross);
                    } else if ("black".equals(iconType)) {
                        drawable = resources.getDrawable(R.drawable.admob_close_button_black_circle_white_cross);
                    }
                } catch (Resources.NotFoundException e) {
                    AdLog.debug("Close button resource not found, falling back to default.");
                }
                // Falls back to the platform icon when the style is neither "white" nor "black" or
                // the resource lookup failed.
                if (drawable == null) {
                    this.closeButton.setImageResource(android.R.drawable.btn_dialog);
                } else {
                    this.closeButton.setImageDrawable(drawable);
                    this.closeButton.setScaleType(ImageView.ScaleType.CENTER);
                }
            } else {
                this.closeButton.setImageResource(android.R.drawable.btn_dialog);
            }
        }
        this.closeButton.setBackgroundColor(Color.TRANSPARENT);
        this.closeButton.setOnClickListener(this);
        this.closeButton.setContentDescription("Interstitial close button");
        // Top padding is always zero; left, right and bottom padding come from params in dp and
        // are converted to pixels.
        this.closeButton.setPadding(DisplayUtil.dpToPx(context, params.paddingLeft), DisplayUtil.dpToPx(context, 0), DisplayUtil.dpToPx(context, params.paddingRight), DisplayUtil.dpToPx(context, params.paddingBottom));
        // The button box grows by its padding: with size 32 and paddings of 4, 4 and 4 it measures
        // 40 by 36 dp, centered in the frame.
        addView(this.closeButton, new FrameLayout.LayoutParams(DisplayUtil.dpToPx(context, params.size + params.paddingLeft + params.paddingRight), DisplayUtil.dpToPx(context, params.size + params.paddingBottom), Gravity.CENTER));
        long fadeInMillis = ((Long) AdSettings.INSTANCE.flags.get(AdFlags.CLOSE_BUTTON_FADE_IN_MS)).longValue();
        // A zero or negative duration skips the fade and leaves the button at full opacity.
        if (fadeInMillis <= 0) {
            return;
        }
        // The fade listener is attached only when its flag is true; otherwise the animation runs
        // without one.
        CloseButtonFadeInListener fadeInListener = ((Boolean) AdSettings.INSTANCE.flags.get(AdFlags.CLOSE_BUTTON_FADE_IN_LISTENER)).booleanValue() ? new CloseButtonFadeInListener(this) : null;
        this.closeButton.setAlpha(0.0f);
        this.closeButton.animate().alpha(1.0f).setDuration(fadeInMillis).setListener(fadeInListener);
    }

    public final void setCloseButtonVisible(boolean visible) {
        if (visible) {
            this.closeButton.setVisibility(View.VISIBLE);
            return;
        }
        this.closeButton.setVisibility(View.GONE);
        // An animation can only exist when a fade is configured; cancelling it stops a running
        // fade on the now hidden button.
        if (((Long) AdSettings.INSTANCE.flags.get(AdFlags.CLOSE_BUTTON_FADE_IN_MS)).longValue() > 0) {
            this.closeButton.animate().cancel();
            this.closeButton.clearAnimation();
        }
    }

    @Override
    public final void onClick(View v) {
        // A null handler turns clicks into a no-op.
        if (listener != null) {
            listener.onCloseButtonClicked();
        }
    }
}
