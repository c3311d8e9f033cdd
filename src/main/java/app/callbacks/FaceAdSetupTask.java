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

        float adWidthPixels;

        face.adView = ad;
        ad.setAdUnitId(face.getString(R.string.admob_id_face));
        face.adContainer.removeAllViews();
        face.adContainer.addView(face.adView);
        Display display = face.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float density = dm.density;
        if (face.adContainer.getWidth() != 0) {
            adWidthPixels = face.adContainer.getWidth();
        } else {
            adWidthPixels = dm.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.anchoredBanner(face, adWidth);
        face.adView.setAdSize(adSize);
        AdRequestSpec.Builder builder = new AdRequestSpec.Builder();
        AdRequestSpec adRequest = new AdRequestSpec(builder);
        face.adView.loadAd(adRequest);
    }
}
