/*
 * Same banner setup as FaceAdSetupTask but with the admob_id_main unit: a new banner replaces the
 * container's contents, is sized as an anchored banner and loads an empty request.
 */
package app.callbacks;

import android.util.DisplayMetrics;
import android.view.Display;

import ads.AdRequestSpec;
import ads.AdSize;
import ads.BannerView;

import dev.markgroup.miband4.MainActivity;
import dev.markgroup.miband4.R;

public final class MainAdSetupTask implements Runnable {
    public final MainActivity activity;

    public MainAdSetupTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        BannerView ad = new BannerView(activity);
        activity.adView = ad;
        ad.setAdUnitId(activity.getString(R.string.admob_id_main));
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adView);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float deviceDensity = dm.density;
        // Uses the container width, or the screen width while the container is still 0 wide,
        // divided by density and truncated; for example, width 0 on a 720 px screen at density 2
        // gives 360.
        int adWidth = (int) ((activity.adContainer.getWidth() == 0 ? dm.widthPixels : activity.adContainer.getWidth()) / deviceDensity);
        AdSize adSize = AdSize.anchoredBanner(activity, adWidth);
        activity.adView.setAdSize(adSize);
        AdRequestSpec.Builder builder = new AdRequestSpec.Builder();
        AdRequestSpec adRequest = new AdRequestSpec(builder);
        activity.adView.loadAd(adRequest);
    }
}
