package dev.markgroup.miband4;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import java.util.Objects;

import m3.j2_2;
import m3.k2_2;
import m3.m2_2;
import m3.n;

import m4.bp;
import m4.g70;
import m4.np;
import m4.sy;
import m4.x60;
import m4.yq;

/**
 * Runs before any activity. It starts the ads SDK once per process and applies the saved
 * night-mode setting.
 */
public class SolarApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Mobile ads initialization
        m2_2 adsManager = m2_2.a();
        // Setting adsManager.d while holding adsManager.b makes any later pass skip
        // initialization. break init skips the calling-thread path once background init has been
        // queued.
        synchronized (adsManager.b) {
            init:
            {
                if (!adsManager.d && !adsManager.e) {
                    adsManager.d = true;
                    try {
                        adsManager.d(this);
                        adsManager.c.m3(new sy());
                        Objects.requireNonNull(adsManager.f);
                        Objects.requireNonNull(adsManager.f);
                    } catch (RemoteException e) {
                        g70.h("MobileAdsSettingManager initialization failed", e);
                    }
                    np.c(this);
                    if ((Boolean) yq.a.e()) {
                        bp flag = np.D7;
                        if ((Boolean) n.d.c.a(flag)) {
                            g70.b("Initializing on bg thread");
                            x60.a.execute(new j2_2(adsManager, this));
                            break init;
                        }
                    }
                    if ((Boolean) yq.b.e()) {
                        bp flag = np.D7;
                        if ((Boolean) n.d.c.a(flag)) {
                            x60.b.execute(new k2_2(adsManager, this));
                        } else {
                            g70.b("Initializing on calling thread");
                            adsManager.c(this, null);
                        }
                    } else {
                        g70.b("Initializing on calling thread");
                        adsManager.c(this, null);
                    }
                }
            }
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read from the default preferences file, not from "app_prefs".
        boolean dark_theme = prefs.getBoolean("night", false);
        // 2: night mode on, -1: follow the system
        if (dark_theme) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else {
            AppCompatDelegate.setDefaultNightMode(-1);
        }
    }
}
