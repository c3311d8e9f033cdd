/*
 * Creates a banner, stores it in activity.adView and makes it the only child of
 * activity.adContainer. The banner is sized as an anchored banner matching the container width in
 * density-independent units, then starts loading an empty request.
 */
package app.callbacks;

import android.util.DisplayMetrics;
import android.view.Display;

import ads.AdRequestSpec;
import ads.AdSize;
import ads.BannerView;

import dev.markgroup.miband4.FaceActivity;
import dev.markgroup.miband4.R;

public final class FaceAdSetupTask implements Runnable {
    public final FaceActivity activity;

    public FaceAdSetupTask(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }

    @Override
    public final void run() {
        BannerView ad = new BannerView(activity);

        float adWidthPixels;

        activity.adView = ad;
        ad.setAdUnitId(activity.getString(R.string.admob_id_face));
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adView);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float density = dm.density;
        // A container that has not been laid out reports width 0, so the full screen width is used
        // instead.
        if (activity.adContainer.getWidth() != 0) {
            adWidthPixels = activity.adContainer.getWidth();
        } else {
            adWidthPixels = dm.widthPixels;
        }
        // Pixels are divided by density and truncated; for example, 1080 px at density 2.75 gives
        // 392.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.anchoredBanner(activity, adWidth);
        activity.adView.setAdSize(adSize);
        AdRequestSpec.Builder builder = new AdRequestSpec.Builder();
        AdRequestSpec adRequest = new AdRequestSpec(builder);
        activity.adView.loadAd(adRequest);
    }
}
