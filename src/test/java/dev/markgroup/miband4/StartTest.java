/*
 * Robolectric tests of how SplashScreen handles share links, and of what SolarApplication.onCreate
 * does at each start. A local server, started once for the class, answers the share lookups. Each
 * link test builds a SplashScreen with a VIEW or MAIN intent and waits for it to finish. It then
 * checks the next started activity and Robolectric's toast record. The night tests drive the real
 * settings screen to store the preference, then call the application's onCreate again to stand for
 * a new start. The ads test resets the ads manager singleton to check that its start-up runs once
 * per process.
 */
package dev.markgroup.miband4;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;
import static androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppStart.startServer;
import static start.AppStart.waitUntil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.callbacks.FaceApi;
import app.callbacks.FaceLookupCallback;

import dev.markgroup.miband4.settings.SettingsActivity;

import adsinternal.InitListener;
import adsinternal.MobileAdsSettingManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app's starts: from a share link, and the process start with its night setting and ads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The cast fails for every test if the test application is not a SolarApplication.
     */
    private final SolarApplication app = (SolarApplication) RuntimeEnvironment.getApplication();
    /**
     * The settings screen stores its "night" value here, and tapNight and the ads test read and
     * write it.
     */
    private final SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before all tests in the class; the share lookups below depend on this server
        // answering.
        startServer();
    }

    @Test
    public void aShareLinkOpensThatFacesPageWithTheExtrasOfACard() throws Exception {
        SplashScreen splash = open("http://watchfaces.example/f/j1k3l5z7");
        waitUntil(splash::isFinishing);

        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(FaceActivity.class.getName(), page.getComponent().getClassName());
        String extras = "";
        // The extras are read in a fixed key order and a "|" follows each one. A missing extra
        // would show as "null", and the expected text ends with "|". For example, an id of 17
        // contributes "17|".
        for (String key : new String[]{"id", "title", "count", "lang", "size", "filename", "image_path", "hash"}) {
            extras += page.getExtras().get(key) + "|";
        }
        // The last value, the hash, is the link's final path segment passed through unchanged.
        assertEquals("17|Midnight Drive|19880|English|333 KB|midnight_drive|f17.gif|j1k3l5z7|", extras);
    }

    @Test
    public void anUnknownHashOrAFailedRequestShowsNotFoundAndFinishes() throws Exception {
        SplashScreen unknown = open("http://watchfaces.example/f/zzzzzzzz");
        waitUntil(unknown::isFinishing);
        // Expects 1 because this is the first toast shown in this test.
        assertNotFound(unknown, 1);

        // A MAIN intent starts no lookup, so the callback below is the only thing that can finish
        // this splash.
        SplashScreen splash = open(null);
        // The request to this address fails, so FaceLookupCallback takes its failure path on this
        // same splash.
        new Retrofit.Builder().baseUrl("https://127.0.0.1:1/").addConverterFactory(GsonConverterFactory.create()).build()
                .create(FaceApi.class).getShareFace("j1k3l5z7", "true").enqueue(new FaceLookupCallback(splash));
        waitUntil(splash::isFinishing);
        // The count is now 2 because the toast from the first splash in this test is still
        // counted.
        assertNotFound(splash, 2);
    }

    @Test
    public void withoutALinkTheSplashStaysOpen() throws Exception {
        SplashScreen splash = open(null);
        // waitUntil is used here as a one-second sleep, which gives any stray lookup time to
        // finish the splash.
        long until = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > until);

        assertFalse(splash.isFinishing());
        // Null means the splash started no activity at all.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void onlyALastSegmentOfEightCharactersIsLookedUp() throws Exception {
        // Any other segment, or none, is refused in onCreate, before the server could answer
        String[] refused = {"/f/j1k3l5z", "/f/j1k3l5z7x", "/f/", ""};
        // Each refused link adds one toast, so the expected count is i + 1. For example, "/f/" is
        // third in the array, so 3 toasts are expected.
        for (int i = 0; i < refused.length; i++) {
            // Only create() runs. The refused segments have seven and nine characters, and the
            // last two links have no segment at all.
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, view("http://watchfaces.example" + refused[i])).create().get();
            assertTrue(refused[i], splash.isFinishing());
            assertNotFound(splash, i + 1);
        }
        SplashScreen eight = Robolectric.buildActivity(SplashScreen.class, view("http://watchfaces.example/f/e2r4t6y8")).create().get();
        // Right after create the lookup is still pending, so this splash is not finishing yet. It
        // finishes only after the server answers.
        assertFalse(eight.isFinishing());
        waitUntil(eight::isFinishing);
        // getIntExtra returns 0 when the extra is missing, so a started activity without an id
        // fails this check.
        assertEquals(13, shadowOf(eight).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void theNightSwitchIsStoredAndAppliedAtTheNextStart() throws Exception {
        // The first tap turns night on from its unset default, which tapNight reads as false.
        assertTrue(tapNight());
        // Calling onCreate again stands for the next process start, which reads the stored value.
        app.onCreate();
        assertEquals(MODE_NIGHT_YES, getDefaultNightMode());

        // The second tap turns night back off.
        assertEquals(false, tapNight());
        app.onCreate();
        // When night is off, the application sets FOLLOW_SYSTEM rather than NO.
        assertEquals(MODE_NIGHT_FOLLOW_SYSTEM, getDefaultNightMode());
    }

    @Test
    public void theAdsStartOncePerProcessAndEveryStartAppliesTheNightSetting() {
        MobileAdsSettingManager ads = MobileAdsSettingManager.getInstance();
        // As in a new process
        ads.initStarted = ads.initialized = false;
        // Together with the two flags above, this lets the next onCreate act as it would in a
        // fresh process.
        ads.listenerRegistry.listener = null;
        app.onCreate();
        assertTrue(ads.initialized);
        // The first registered listener is kept so that its identity can be compared after the
        // next start.
        InitListener listener = ads.listenerRegistry.listener;
        assertNotNull(listener);

        // commit() writes synchronously, so the onCreate below reads the new value.
        defaults.edit().putBoolean("night", true).commit();
        app.onCreate();
        // The same listener instance shows that the second onCreate did not run ads start-up
        // again, while the next line shows the night setting was still applied.
        assertSame(listener, ads.listenerRegistry.listener);
        assertEquals(MODE_NIGHT_YES, getDefaultNightMode());
    }

    private static SplashScreen open(String link) {
        // setup() runs the whole start-up lifecycle, so a lookup begins when the link is valid.
        return Robolectric.buildActivity(SplashScreen.class, view(link)).setup().get();
    }

    private static Intent view(String link) {
        // A null link gives a MAIN intent with no data. Otherwise the result is a VIEW intent on
        // the parsed URI.
        return link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    private static void assertNotFound(SplashScreen splash, int toasts) {
        // toasts is the total expected so far in the whole test, not only the toasts from this
        // splash.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(splash.getString(R.string.splash_not_found), ShadowToast.getTextOfLatestToast());
        // Null means this splash started no activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Opens the settings, taps the night row and leaves; returns the stored value. */
    private boolean tapNight() throws InterruptedException {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The settings fragment is expected in android.R.id.content; if it is not there, the cast
        // or the list access fails.
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Waits until the preference list shows exactly one row, the night row.
        waitUntil(() -> screen.getListView().getChildCount() == 1);
        View row = screen.getListView().getChildAt(0);
        assertEquals(app.getString(R.string.night_mode), row.<TextView>findViewById(android.R.id.title).getText().toString());
        row.performClick();
        // The settings screen is torn down before the value is read, so each call opens a fresh
        // screen, and the returned value is whatever the click saved.
        settings.pause().stop().destroy();
        return defaults.getBoolean("night", false);
    }
}
