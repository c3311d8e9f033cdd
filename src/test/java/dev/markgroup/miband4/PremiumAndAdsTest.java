/*
 * Checks the premium purchase flow and the banner and rewarded ads on MainActivity and
 * FaceActivity under Robolectric, against the same local server. FaceActivity is reached through
 * the intent a tapped card starts, then built with Robolectric so its lifecycle can be stepped.
 * Billing results and purchases are built by hand and fed into the activity's listeners, and shown
 * captures whichever toast results once the main looper is drained. RewardAdLoader.noFill is
 * static, so the after-hook resets it to keep one test's ad failure out of the next.
 */
package dev.markgroup.miband4;

import static dev.markgroup.miband4.MainActivityTest.press;
import static dev.markgroup.miband4.Screens.latest;
import static dev.markgroup.miband4.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppStart.startServer;
import static start.AppStart.waitUntil;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ads.BannerView;

import adsinternal.RewardAdLoader;

import app.callbacks.BillingPurchaseLauncher;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.j_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import org.json.JSONException;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumAndAdsTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @After
    public void fill() {
        RewardAdLoader.noFill = false;
    }

    @Test
    public void buyingFromTheMoreSheetEndsCancelledByTheStore() throws Exception {
        MainActivity main = startMain();
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.nav_more);
        BottomSheetDialog sheet = latest(BottomSheetDialog.class);
        // Tapping premium closes the sheet and starts a buy flow that ends with the cancelled
        // toast.
        sheet.findViewById(R.id.more_premium).performClick();

        assertFalse(sheet.isShowing());
        String cancelled = main.getString(R.string.purchase_canceled);
        waitUntil(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
        // The default true makes this fail unless the flag was actually written as false.
        assertFalse(main.prefs.getBoolean("purchase", true));
    }

    @Test
    public void theStoredPurchaseFlagHidesTheAdsAndTheFacePageDownloadsAtOnce() throws Exception {
        MainActivity first = startMain();
        Intent card = tapFirstCard(first);
        // setPurchased stores the flag that the FaceActivity and MainActivity built next read.
        first.setPurchased(true);

        FaceActivity face = Robolectric.buildActivity(FaceActivity.class, card).setup().get();
        // With premium the download goes straight to the DownloadManager, with no rewarded ad
        // dialog.
        face.downloadButton.performClick();
        assertEquals(1, downloads(face));
        assertEquals(View.GONE, face.adContainer.getVisibility());

        MainActivity main = startMain();
        assertEquals(View.GONE, main.adContainer.getVisibility());
        // No banner is created at all, not only hidden.
        assertNull(main.adView);
    }

    @Test
    public void bothScreensFillTheirAdContainerWithABannerThatFollowsTheirLifecycle() throws Exception {
        // Clears the static filters so the grid loads the unfiltered first page whatever earlier
        // tests left.
        MainActivity.sort = MainActivity.langs = MainActivity.tags = null;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for both the grid and the banner, which is added asynchronously.
        waitUntil(() -> Screens.laidOut(main.get()) && main.get().adView != null);
        Intent card = tapFirstCard(main.get());
        fillsAndFollows(main, main.get().adView, R.id.main_ad);

        ActivityController<FaceActivity> face = Robolectric.buildActivity(FaceActivity.class, card).setup();
        waitUntil(() -> face.get().adView != null);
        fillsAndFollows(face, face.get().adView, R.id.face_ad);
    }

    @Test
    public void theDownloadButtonWaitsUntilTheRewardedAdLoadsOrFails() throws Exception {
        Intent card = tapFirstCard(startMain());
        for (boolean fails : new boolean[]{false, true}) {
            RewardAdLoader.noFill = fails;
            // Only create runs here, so the button is checked while still disabled; after start
            // and resume it enables whether the ad loads or fails.
            ActivityController<FaceActivity> controller = Robolectric.buildActivity(FaceActivity.class, card).create();
            FaceActivity face = controller.get();
            assertFalse(face.downloadButton.isEnabled());
            controller.start().resume().visible();
            waitUntil(face.downloadButton::isEnabled);
            // A failed load leaves rewardedAd null but still enables the button.
            assertEquals(fails, face.rewardedAd == null);
        }
    }

    @Test
    public void theShownRewardedAdDownloadsTheFaceAndTheNextOneLoads() throws Exception {
        FaceActivity face = Robolectric.buildActivity(FaceActivity.class, tapFirstCard(startMain())).setup().get();
        waitUntil(face.downloadButton::isEnabled);
        // Kept to prove that a different ad loads after this one is used.
        Object shown = face.rewardedAd;
        face.downloadButton.performClick();
        // Confirming the dialog shows the ad, whose reward starts one download.
        press(latest(AlertDialog.class), DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, downloads(face));
        waitUntil(() -> face.rewardedAd != null && face.rewardedAd != shown && face.downloadButton.isEnabled());
        // The reloaded ad carries a FaceActivityCallback like the first one.
        assertTrue(face.rewardedAd.contentCallback instanceof FaceActivityCallback);
    }

    @Test
    public void handlePurchasesRefusesUnverifiedOnesAndReportsPendingAndUnknown() throws Exception {
        MainActivity main = startMain();
        // Purchase state 2 is pending and 1 is purchased; 5 below is neither.
        Purchase pending = purchase("premium", 2);
        // No key, so a purchased one fails verification, and the pending one after it is not looked at
        assertEquals(main.getString(R.string.purchase_invalid), handled(main, purchase("premium", 1), pending));
        assertFalse(main.prefs.getBoolean("purchase", true));

        main.setPurchased(true);
        assertEquals(main.getString(R.string.purchase_pending), handled(main, pending));
        // A purchase of another product shows no toast and leaves the flag set.
        assertNull(handled(main, purchase("other", 0)));
        assertTrue(main.prefs.getBoolean("purchase", false));
        // An unknown state shows its toast and clears the flag.
        assertEquals(main.getString(R.string.purchase_status_unknown), handled(main, purchase("premium", 5)));
        assertFalse(main.prefs.getBoolean("purchase", true));
    }

    @Test
    public void thePurchasesListenerAnswersEachResponseCode() throws Exception {
        MainActivity main = startMain();
        List<Purchase> pending = List.of(purchase("premium", 2));
        assertEquals(main.getString(R.string.purchase_pending), shown(() -> main.y(j_2.j, pending)));
        // Already owned: the store's own list is read, and it holds nothing
        assertNull(shown(() -> main.y(code(7), pending)));
        // A null purchase list is accepted here and still gives the cancelled toast.
        assertEquals(main.getString(R.string.purchase_canceled), shown(() -> main.y(code(1), null)));
        assertTrue(shown(() -> main.y(j_2.l, null)).endsWith(j_2.l.b));
    }

    @Test
    public void theBuyFlowReportsWhatTheClientCannotDo() throws Exception {
        MainActivity main = startMain();
        // The client's fields are changed in place between launches, so each launch ends with a
        // different toast.
        b_2 client = main.billingClient;
        assertTrue(launch(main, j_2.l, null).endsWith(j_2.l.b));
        // A result with no SKU details reports that the product was not found.
        assertEquals(main.getString(R.string.purchase_not_found), launch(main, j_2.j, null));
        client.a = 0;
        assertTrue(launch(main, j_2.j, "").endsWith(j_2.k.b));
        client.a = 2;
        client.i = false;
        assertTrue(launch(main, j_2.j, ",'type':'subs'").endsWith(j_2.m.b));
        client.l = false;
        assertTrue(launch(main, j_2.j, ",'packageName':'p'").endsWith(j_2.f.b));
        client.l = true;
        client.o = false;
        assertTrue(launch(main, j_2.j, ",'offer_id_token':'t'").endsWith(j_2.g.b));
    }

    /** The intent the face page is started with. */
    private static Intent tapFirstCard(MainActivity main) {
        // Robolectric records the started intent instead of launching FaceActivity, so it can be
        // returned and built later.
        main.recyclerView.getChildAt(0).findViewById(R.id.card_view).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static int downloads(FaceActivity face) {
        // Counts the requests enqueued on the shadow DownloadManager.
        return shadowOf((DownloadManager) face.getSystemService(FaceActivity.DOWNLOAD_SERVICE)).getRequestCount();
    }

    /**
     * Checks the banner sits in the given container at its full width and 50 dp tall, pauses and
     * resumes with the screen, and is detached on destroy.
     */
    private static void fillsAndFollows(ActivityController<?> screen, BannerView banner, int containerId) throws InterruptedException {
        View container = screen.get().findViewById(containerId);
        assertEquals(container, banner.getParent());
        waitUntil(() -> !banner.isLayoutRequested() && banner.getWidth() > 0);
        assertEquals(container.getWidth(), banner.getWidth());
        // 50 dp in pixels: 50 times the display density, rounded.
        assertEquals(Math.round(50 * banner.getResources().getDisplayMetrics().density), banner.getHeight());

        screen.pause();
        assertTrue(banner.paused);
        screen.resume();
        assertFalse(banner.paused);
        screen.pause().stop().destroy();
        assertNull(banner.getParent());
    }

    private static Purchase purchase(String product, int state) throws JSONException {
        // Only the product and state vary; the token and the acknowledged flag are fixed, and the
        // single quotes are accepted by org.json.
        return new Purchase("{'productId':'" + product + "','purchaseState':" + state + ",'purchaseToken':'t','acknowledged':true}", "signature");
    }

    private static String handled(MainActivity main, Purchase... purchases) {
        return shown(() -> main.handlePurchases(List.of(purchases)));
    }

    private static c_2 code(int code) {
        c_2 result = new c_2();
        result.a = code;
        return result;
    }

    /** The buy flow for the premium SKU with these extra fields (null: no SKU details). */
    private static String launch(MainActivity main, c_2 result, String extra) {
        // The SKU JSON is written with single quotes and turned into double quotes before parsing.
        return shown(() -> new BillingPurchaseLauncher(main).launchBillingFlow(result,
                extra == null ? null : List.of(new SkuDetails(("{'productId':'premium'" + extra + "}").replace('\'', '"')))));
    }

    /** The toast the action, and what it posts, shows; null if none. */
    private static String shown(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing the toast count tells a new toast apart from one left by an earlier step.
        return ShadowToast.shownToastCount() == before ? null : ShadowToast.getTextOfLatestToast();
    }
}
