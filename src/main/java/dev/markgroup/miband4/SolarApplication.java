/*
 * Runs process-wide startup: it initializes the mobile-ads settings manager once, then applies the
 * stored night-mode choice. Ads setup runs under the manager's lock. Depending on two switches and
 * a flag, setup runs on the background executor, the startup executor or the calling thread. The
 * theme is set as the default night mode in Application.onCreate, which runs before any activity
 * is created.
 */
package dev.markgroup.miband4;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import adclient.AdsRegistry;

import adsinternal.AdExecutors;
import adsinternal.AdFlags;
import adsinternal.AdLog;
import adsinternal.AdSwitches;
import adsinternal.InitListener;
import adsinternal.InitTask;
import adsinternal.MobileAdsSettingManager;

public class SolarApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Mobile ads initialization
        MobileAdsSettingManager adsManager = MobileAdsSettingManager.getInstance();
        // Setting adsManager.initStarted while holding adsManager.lock makes any later pass skip
        // initialization. break init skips the calling-thread path once background init has been
        // queued.
        synchronized (adsManager.lock) {
            init:
            {
                // Both flags are checked, so a manager whose setup has started or finished is left
                // alone.
                if (!adsManager.initStarted && !adsManager.initialized) {
                    adsManager.initStarted = true;
                    try {
                        adsManager.prepare(this);
                        adsManager.listenerRegistry.setInitListener(new InitListener());
                    } catch (RemoteException e) {
                        AdLog.warn("MobileAdsSettingManager initialization failed", e);
                    }
                    AdFlags.initialize(this);
                    if ((Boolean) AdSwitches.backgroundInit.get()) {
                        if ((Boolean) AdsRegistry.instance.flagReader.read(AdFlags.BACKGROUND_INIT)) {
                            AdLog.debug("Initializing on bg thread");
                            AdExecutors.background.execute(new InitTask(adsManager, this));
                            break init;
                        }
                    }
                    // Example: with backgroundInit off, startupExecutorInit on and BACKGROUND_INIT
                    // on, an InitTask goes to the startup executor. With startupExecutorInit off,
                    // initialize runs on the calling thread while the lock is still held.
                    if ((Boolean) AdSwitches.startupExecutorInit.get()) {
                        if ((Boolean) AdsRegistry.instance.flagReader.read(AdFlags.BACKGROUND_INIT)) {
                            AdExecutors.startup.execute(new InitTask(adsManager, this));
                        } else {
                            AdLog.debug("Initializing on calling thread");
                            adsManager.initialize(this, null);
                        }
                    } else {
                        AdLog.debug("Initializing on calling thread");
                        adsManager.initialize(this, null);
                    }
                }
            }
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read from the default preferences file, not from "app_prefs".
        boolean dark_theme = prefs.getBoolean("night", false);
        // "night" true forces dark mode; false follows the system setting rather than forcing
        // light mode.
        if (dark_theme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
