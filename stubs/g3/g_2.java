// Stand-in for the ads SDK's banner view (the SDK is not served here): a plain view that shows a
// dark green box labelled "Ad", sized to the ad size, once b() loads a request.
package g3;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public final class g_2 extends TextView {
    /** Colour of a loaded banner; differs from the app's blue and grey. */
    public static final int AD_COLOR = 0xFF2E7D32;

    public String adUnitId;
    public f adSize;
    /** True between c() (pause) and d() (resume). */
    public boolean paused;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f adSize) {
        this.adSize = adSize;
    }

    /** Loads: shows the label on the ad colour and takes the ad size (dp converted to px). */
    public void b(e_2 request) {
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

    /** Destroys: clears the label and colour and leaves the parent. */
    public void a() {
        setText("");
        setBackground(null);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    public void c() {
        paused = true;
    }

    public void d() {
        paused = false;
    }
}
