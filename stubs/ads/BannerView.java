// Stand-in for the ads SDK's banner view (the SDK is not served here): a plain view that shows a
// dark green box labelled "Ad", sized to the ad size, once loadAd() loads a request.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public final class BannerView extends TextView {
    /** Colour of a loaded banner; differs from the app's blue and grey. */
    public static final int AD_COLOR = 0xFF2E7D32;

    public String adUnitId;
    public AdSize adSize;
    /** True between pause() and resume(). */
    public boolean paused;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Loads: shows the label on the ad colour and takes the ad size (dp converted to px). */
    public void loadAd(AdRequestSpec request) {
        setText("Ad");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(AD_COLOR);
        if (adSize != null) {
            float density = getResources().getDisplayMetrics().density;
            int width = Math.round(adSize.widthDp * density);
            int height = Math.round(adSize.heightDp * density);
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            setLayoutParams(params);
        }
    }

    /** Clears the label and colour and leaves the parent. */
    public void destroy() {
        setText("");
        setBackground(null);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
