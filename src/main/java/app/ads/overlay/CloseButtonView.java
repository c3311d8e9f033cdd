package app.ads.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import adclient.AdEnvironment;
import adclient.AdSettings;
import adcore.AdFlags;
import adcore.AdLog;
import adcore.BooleanFlag;
import adcore.DisplayUtil;
import adcore.LongFlag;
import adcore.StringFlag;
import adruntime.AdRuntime;

import dev.markgroup.miband4.R;

public final class CloseButtonView extends FrameLayout implements View.OnClickListener {
    public final CloseButtonHandler listener;
    public final ImageButton closeButton;

    public CloseButtonView(Context context, CloseButtonParams params, CloseButtonHandler listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(this);
        this.closeButton = new ImageButton(context);
        StringFlag closeButtonIconType = AdFlags.CLOSE_BUTTON_STYLE;
        AdSettings settings = AdSettings.INSTANCE;
        String iconType = (String) settings.flags.get(closeButtonIconType);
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
                    AdLog.log("Close button resource not found, falling back to default.");
                }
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
        this.closeButton.setBackgroundColor(0);
        this.closeButton.setOnClickListener(this);
        this.closeButton.setContentDescription("Interstitial close button");
        DisplayUtil displayUtil = AdEnvironment.INSTANCE.displayUtil;
        this.closeButton.setPadding(DisplayUtil.dpToPx(context, params.paddingLeft), DisplayUtil.dpToPx(context, 0), DisplayUtil.dpToPx(context, params.paddingRight), DisplayUtil.dpToPx(context, params.paddingBottom));
        addView(this.closeButton, new FrameLayout.LayoutParams(DisplayUtil.dpToPx(context, params.size + params.paddingLeft + params.paddingRight), DisplayUtil.dpToPx(context, params.size + params.paddingBottom), 17));
        LongFlag fadeInFlag = AdFlags.CLOSE_BUTTON_FADE_IN_MS;
        AdSettings fadeSettings = AdSettings.INSTANCE;
        long fadeInMillis = ((Long) fadeSettings.flags.get(fadeInFlag)).longValue();
        if (fadeInMillis <= 0) {
            return;
        }
        BooleanFlag listenerFlag = AdFlags.CLOSE_BUTTON_FADE_IN_LISTENER;
        CloseButtonFadeInListener fadeInListener = ((Boolean) fadeSettings.flags.get(listenerFlag)).booleanValue() ? new CloseButtonFadeInListener(this) : null;
        this.closeButton.setAlpha(0.0f);
        this.closeButton.animate().alpha(1.0f).setDuration(fadeInMillis).setListener(fadeInListener);
    }

    public final void setCloseButtonVisible(boolean visible) {
        if (visible) {
            this.closeButton.setVisibility(0);
            return;
        }
        this.closeButton.setVisibility(8);
        LongFlag fadeInFlag = AdFlags.CLOSE_BUTTON_FADE_IN_MS;
        AdSettings settings = AdSettings.INSTANCE;
        if (((Long) settings.flags.get(fadeInFlag)).longValue() > 0) {
            this.closeButton.animate().cancel();
            this.closeButton.clearAnimation();
        }
    }

    @Override
    public final void onClick(View v) {
        CloseButtonHandler listener = this.listener;
        if (listener != null) {
            listener.onCloseButtonClicked();
        }
    }
}
