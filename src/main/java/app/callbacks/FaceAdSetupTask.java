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
        FaceActivity face = this.activity;
        BannerView ad = new BannerView(face);

        float deviceDensity;

        face.adView = ad;
        ad.setAdUnitId(face.getString(R.string.admob_id_face));
        face.adContainer.removeAllViews();
        face.adContainer.addView(face.adView);
        Display display = face.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float f = dm.density;
        if (face.adContainer.getWidth() != 0) {
            deviceDensity = face.adContainer.getWidth();
        } else {
            deviceDensity = dm.widthPixels;
        }
        int adWidth = (int) (deviceDensity / f);
        AdSize adSize = AdSize.anchoredBanner(face, adWidth);
        face.adView.setAdSize(adSize);
        AdRequestSpec.Builder builder = new AdRequestSpec.Builder();
        AdRequestSpec adRequest = new AdRequestSpec(builder);
        face.adView.loadAd(adRequest);
    }
}
