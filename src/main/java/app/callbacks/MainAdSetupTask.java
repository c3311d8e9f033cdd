package app.callbacks;

import android.util.DisplayMetrics;
import android.view.Display;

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
        g3.g_2 ad = new g3.g_2(main);
        main.lifecycleHelper = ad;
        ad.setAdUnitId(main.getString(R.string.admob_id_main));
        main.adContainer.removeAllViews();
        main.adContainer.addView(main.lifecycleHelper);
        Display display = main.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float deviceDensity = dm.density;
        int adWidth = (int) ((main.adContainer.getWidth() == 0 ? dm.widthPixels : main.adContainer.getWidth()) / deviceDensity);
        g3.f adSize = g3.f.a(main, adWidth);
        main.lifecycleHelper.setAdSize(adSize);
        g3.e_2.a_2 builder = new g3.e_2.a_2();
        g3.e_2 adRequest = new g3.e_2(builder);
        main.lifecycleHelper.b(adRequest);
    }
}
