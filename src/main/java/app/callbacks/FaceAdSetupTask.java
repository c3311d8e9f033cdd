package app.callbacks;

import android.util.DisplayMetrics;
import android.view.Display;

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
        g3.g_2 ad = new g3.g_2(face);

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
        g3.f adSize = g3.f.a(face, adWidth);
        face.adView.setAdSize(adSize);
        g3.e_2.a_2 builder = new g3.e_2.a_2();
        g3.e_2 adRequest = new g3.e_2(builder);
        face.adView.b(adRequest);
    }
}
