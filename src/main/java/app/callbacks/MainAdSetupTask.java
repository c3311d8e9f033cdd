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
        MainActivity main = this.activity;
        BannerView ad = new BannerView(main);
        main.adView = ad;
        ad.setAdUnitId(main.getString(R.string.admob_id_main));
        main.adContainer.removeAllViews();
        main.adContainer.addView(main.adView);
        Display display = main.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float deviceDensity = dm.density;
        int adWidth = (int) ((main.adContainer.getWidth() == 0 ? dm.widthPixels : main.adContainer.getWidth()) / deviceDensity);
        AdSize adSize = AdSize.anchoredBanner(main, adWidth);
        main.adView.setAdSize(adSize);
        AdRequestSpec.Builder builder = new AdRequestSpec.Builder();
        AdRequestSpec adRequest = new AdRequestSpec(builder);
        main.adView.loadAd(adRequest);
    }
}
