/*
 * Drives MainActivity under Robolectric against a local face server, checking paging, retries,
 * filters, sorting, the welcome and update dialogs and the more sheet. Each test starts a fresh
 * activity through Screens.startMain and then polls with waitUntil, because server responses and
 * images arrive asynchronously. The static MainActivity.tags, langs and sort fields and the shared
 * preferences outlive an activity, so several tests start a second one to check what survives a
 * restart. Private helpers at the end open a dialog or sheet from the bottom navigation, press
 * dialog buttons and feed the update callback directly.
 */
package dev.markgroup.miband4;

import static dev.markgroup.miband4.Screens.dialogWith;
import static dev.markgroup.miband4.Screens.ids;
import static dev.markgroup.miband4.Screens.latest;
import static dev.markgroup.miband4.Screens.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppStart.startServer;
import static start.AppStart.waitUntil;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.FaceApi;
import app.callbacks.UpdateCheckCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.JsonObject;

import dev.markgroup.miband4.favorite.FavoriteActivity;
import dev.markgroup.miband4.settings.SettingsActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Radio button ids of the sort dialog, in the same order as the orders and firstIds arrays in
     * eachSortOptionMapsToAServerOrder; index 0 is newest first, the order the dialog opens on.
     */
    private static final int[] SORT_IDS = {R.id.sort_date_desc, R.id.sort_date_asc, R.id.sort_size_desc, R.id.sort_size_asc, R.id.sort_count_desc};

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class; every MainActivity in these tests fetches its pages
        // from this server.
        startServer();
    }

    @Test
    public void showsTheFirstPageOfFacesFromTheServer() throws Exception {
        MainActivity main = startMain();

        // The server's first page, newest first
        assertEquals(Arrays.asList(23, 28, 9, 30, 15, 4, 19, 2, 27, 11, 20, 7), ids(main.adapter.faces));
        // A non-empty first page keeps the grid visible rather than switching to the no-results
        // view.
        assertEquals(View.VISIBLE, main.recyclerView.getVisibility());
        View firstCard = main.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("Vespa", ((TextView) firstCard.findViewById(R.id.title)).getText().toString());
        assertEquals("Italian", ((TextView) firstCard.findViewById(R.id.card_lang)).getText().toString());
        ImageView thumbnail = firstCard.findViewById(R.id.thumbnail);
        // The thumbnail loads asynchronously, so the test polls until the image view has a
        // drawable before going on.
        waitUntil(() -> thumbnail.getDrawable() != null);
        assertTrue(((ImageView) firstCard.findViewById(R.id.favorite_button)).getDrawable() != null);
    }

    @Test
    public void showingTheLastCardLoadsTheNextPage() throws Exception {
        MainActivity main = startMain();
        // Scrolling far past the end brings the last card into view, which asks for page two.
        main.recyclerView.scrollBy(0, 100000);
        // A second scroll event before the page arrives asks for the same page
        main.recyclerView.scrollBy(0, -1);
        main.recyclerView.scrollBy(0, 1);
        // Waits for at least 24 items, then sleeps and drains the main looper so a duplicate page
        // would also have landed; exactly 24 afterwards shows the repeated request added nothing.
        waitUntil(() -> main.adapter.getItemCount() >= 24);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, main.adapter.getItemCount());

        // Positions 12 to 23 hold the second page, appended after the first 12.
        assertEquals(Arrays.asList(21, 17, 25, 6, 13, 12, 24, 10, 22, 8, 26, 1), ids(main.adapter.faces).subList(12, 24));
    }

    @Test
    public void anEmptyFirstPageShowsTheNoResultsView() throws Exception {
        MainActivity main = startMain();
        // Page 0 with a language and tag pair the server has no faces for; an empty first page
        // must swap the grid for the no-results view.
        main.loadFaces(0, "Italian", null, "Games", false);
        waitUntil(() -> main.noResultsLayout.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, main.recyclerView.getVisibility());
    }

    @Test
    public void aFailedRequestIsRetriedAndTheLoadingDialogStaysUntilItSucceeds() throws Exception {
        MainActivity main = startMain();
        FaceApi server = main.api;
        // A client whose requests fail, so the first call through the proxy below errors.
        FaceApi unreachable = new Retrofit.Builder().baseUrl("https://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(FaceApi.class);
        AtomicInteger calls = new AtomicInteger();
        // The proxy sends the first call to the failing client and every later one to the real
        // server, counting calls; a count of 2 then means exactly one retry.
        main.api = (FaceApi) Proxy.newProxyInstance(FaceApi.class.getClassLoader(), new Class<?>[]{FaceApi.class},
                (proxy, method, args) -> method.invoke(calls.getAndIncrement() == 0 ? unreachable : server, args));
        // Clearing the adapter first makes the later count of 12 come only from the retried
        // request.
        main.adapter.clearFaces();
        main.showLoadingDialog();
        main.loadFaces(0, null, null, null, false);
        assertTrue(main.loadingDialog.isShowing());

        waitUntil(() -> main.adapter.getItemCount() == 12);
        assertEquals(2, calls.get());
        // The loading dialog survived the failure and is closed only after the retry succeeded.
        assertFalse(main.loadingDialog.isShowing());
    }

    @Test
    public void theWelcomeDialogShowsOnceAndItsButtonClosesIt() throws Exception {
        MainActivity main = startMain();
        Dialog welcome = dialogWith(R.id.firstlaunch_button);
        welcome.findViewById(R.id.firstlaunch_button).performClick();
        assertFalse(welcome.isShowing());

        // A second activity in the same test shows no welcome dialog, so dismissing the first one
        // is remembered.
        startMain();
        assertNull(dialogWith(R.id.firstlaunch_button));
    }

    @Test
    public void theTagsDialogFiltersAndIsRememberedAfterARestart() throws Exception {
        MainActivity main = startMain();
        // Item 4 of the tag list; remember true makes the choice persist across a restart.
        choose(main, R.id.nav_tags, 4, true); // Space
        waitUntil(() -> "Space".equals(MainActivity.tags));

        Integer[] space = {30, 19, 25, 12, 10, 22, 5};
        assertEquals(Arrays.asList(space), ids(main.adapter.faces));

        // The restarted activity restores the saved selection: its static tags field holds the
        // lowercased stored value, yet it loads the same seven faces.
        MainActivity restarted = startMain();
        assertEquals("space", MainActivity.tags);
        assertEquals(Arrays.asList(space), ids(restarted.adapter.faces));
        assertTrue(restarted.tagChecked[4]);
        // Only the restored tick is set, so the next choice below adds to it instead of replacing
        // it.
        assertEquals(1, countTrue(restarted.tagChecked));

        // One more tick after the restart: OK filters by both ticks the dialog shows
        choose(restarted, R.id.nav_tags, 9, true); // Games
        waitUntil(() -> "Space,Games".equals(MainActivity.tags));
        // Preferences keep the combined filter lowercased and comma-joined, while the static field
        // holds the display names.
        assertEquals("space,games", restarted.prefs.getString("select_tags", null));
    }

    @Test
    public void theLanguagesDialogFilters() throws Exception {
        MainActivity main = startMain();
        // Item 2 of the language list; remember false is stored as lang_remember false.
        choose(main, R.id.nav_langs, 2, false); // German
        waitUntil(() -> "German".equals(MainActivity.langs));

        assertEquals(Arrays.asList(4, 19, 27, 11), ids(main.adapter.faces));
        assertTrue(main.langChecked[2]);
        assertFalse(main.prefs.getBoolean("lang_remember", true));
    }

    @Test
    public void theSortDialogReloadsTheGridInTheChosenOrder() throws Exception {
        MainActivity main = startMain();
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.nav_sort);
        Dialog dialog = dialogWith(R.id.sort_group);
        // With no order stored the dialog opens on newest first.
        assertEquals(R.id.sort_date_desc, dialog.<RadioGroup>findViewById(R.id.sort_group).getCheckedRadioButtonId());

        // Choosing a button closes the dialog at once; the preference stores the button id itself,
        // while the static sort field holds the server order.
        dialog.<RadioButton>findViewById(R.id.sort_count_desc).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> "count".equals(MainActivity.sort));
        assertEquals(12, main.adapter.faces.get(0).getId());
        assertEquals(R.id.sort_count_desc, main.prefs.getInt("sort", 0));
    }

    @Test
    public void pullToRefreshReloadsFromTheFirstPageWithTheCurrentFilters() throws Exception {
        MainActivity main = startMain();
        SwipeRefreshLayout swipe = main.findViewById(R.id.main_swipe);
        // The refresh listener is a private field, so it is read by reflection and called
        // directly, as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting the language filter beforehand shows that refresh reuses the current filters:
        // only the four German faces come back.
        MainActivity.langs = "German";
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();

        // The spinner is turned off right away, before the reload completes.
        assertFalse(swipe.isRefreshing());
        waitUntil(() -> main.adapter.getItemCount() == 4);
        assertEquals(Arrays.asList(4, 19, 27, 11), ids(main.adapter.faces));
    }

    @Test
    public void theUpdateDialogShowsTheNoteOpensTheStoreAndStoresASkip() throws Exception {
        MainActivity main = startMain();
        // The update check runs when the activity starts, and its dialog appears once the server
        // answers.
        waitUntil(() -> latest(AlertDialog.class) != null);
        AlertDialog update = latest(AlertDialog.class);
        assertEquals("New watch faces every week.", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // Not cancelable, so only its buttons dismiss it.
        assertFalse(shadowOf(update).isCancelable());

        press(update, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=dev.markgroup.miband4", shadowOf(main).getNextStartedActivity().getDataString());
        // With activity checking on, Robolectric refuses an intent nothing resolves; the second
        // press then starts nothing and the test goes on, so the failure is handled.
        shadowOf(main.getApplication()).checkActivities(true);
        press(update, DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Turned off again so later starts are recorded normally.
        shadowOf(main.getApplication()).checkActivities(false);

        startMain();
        // Waits for a dialog other than the first one, so the press goes to the new activity's
        // dialog.
        waitUntil(() -> latest(AlertDialog.class) != update);
        press(latest(AlertDialog.class), DialogInterface.BUTTON_NEGATIVE);
        // The skip stores the offered version, 11, and the skip time in seconds, checked here
        // within 5 seconds of now.
        assertEquals(11, main.prefs.getInt("updateSkippedVersion", 0));
        assertEquals(System.currentTimeMillis() / 1000, main.prefs.getLong("updateSkippedTime", 0), 5);
    }

    @Test
    public void theUpdateRuleNeedsANewerVersionNoSkipFlagAndADayAfterASkip() throws Exception {
        MainActivity main = startMain();
        // Seconds, the same unit as updateSkippedTime.
        long now = System.currentTimeMillis() / 1000;
        // Version 10 is not newer, so no dialog; a skip flag in the response also suppresses it.
        assertFalse(updateShown(main, 10, false, 0));
        assertFalse(updateShown(main, 11, true, 0));
        // A skip 86399 seconds ago is one second short of a day and still suppresses the dialog;
        // at 86400 it shows.
        assertFalse(updateShown(main, 11, false, now - 86399));
        assertTrue(updateShown(main, 11, false, now - 86400));
        // The skip button is offered only for a version that was not skipped before
        main.prefsEditor.putInt("updateSkippedVersion", 11).commit();
        assertTrue(updateShown(main, 11, false, now - 86400));
        assertEquals(View.GONE, latest(AlertDialog.class).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void theMoreSheetOpensFavouritesSettingsAndTheStoreAndClearsInstalledFaces() throws Exception {
        MainActivity main = startMain();
        // Each sheet button starts an activity; fromSheet returns the intent it started.
        assertEquals(FavoriteActivity.class.getName(), fromSheet(main, R.id.more_favorites).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), fromSheet(main, R.id.more_settings).getComponent().getClassName());
        assertEquals("market://details?id=dev.markgroup.miband4", fromSheet(main, R.id.more_rate).getDataString());
        // With no store app the tap opens nothing and the app goes on
        shadowOf(main.getApplication()).checkActivities(true);
        assertNull(fromSheet(main, R.id.more_rate));
        shadowOf(main.getApplication()).checkActivities(false);

        // A face file in the watch skin folder on external storage, created so the clear action
        // has something to delete.
        File installed = new File(Environment.getExternalStorageDirectory(), "Android/data/com.xiaomi.hm.health/files/watch_skin_file/58/face.bin");
        installed.getParentFile().mkdirs();
        assertTrue(installed.createNewFile());
        fromSheet(main, R.id.more_clear);
        press(latest(AlertDialog.class), DialogInterface.BUTTON_POSITIVE);
        // Clearing removes the whole numbered folder, not only the file inside it.
        assertFalse(installed.getParentFile().exists());
        assertEquals(main.getString(R.string.clear_watchfaces_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkMarksAndFiltersAreStoredInTheirLayout() throws Exception {
        MainActivity main = startMain();
        // A boolean array is stored as a name_size key plus one name_i key per index.
        main.saveBooleanArray(new boolean[]{true, false, true}, "tags");
        assertEquals(3, main.prefs.getInt("tags_size", 0));
        assertTrue(main.prefs.getBoolean("tags_2", false));
        assertArrayEquals(new boolean[]{true, false, true}, main.loadBooleanArray("tags"));
        // An array that was never saved loads as an empty array.
        assertEquals(0, main.loadBooleanArray("missing").length);

        // Tag names are stored lowercased; the load gets them as they are
        main.selectedTagIds = new ArrayList<>(Arrays.asList(4, 2, 4));
        SwitchMaterial remember = new SwitchMaterial(main);
        // Calls the tag dialog's OK listener directly, without opening the dialog.
        new app.callbacks.TagSelectListener(main, main.tagItems, remember).onClick(null, 0);
        assertEquals("space,anime", main.prefs.getString("select_tags", null));
        waitUntil(() -> "Space,Anime".equals(MainActivity.tags));
    }

    @Test
    public void eachSortOptionMapsToAServerOrder() throws Exception {
        MainActivity main = startMain();
        String[] orders = {"date", "date,asc", "size", "size,asc", "count"};
        // First face id the server returns for each order; size descending and count order both
        // put 12 first.
        int[] firstIds = {23, 5, 12, 25, 12};
        // The dialog opens on the stored order, which is newest first: choose it last
        for (int n = 1; n <= SORT_IDS.length; n++) {
            int i = n % SORT_IDS.length;
            main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.nav_sort);
            dialogWith(R.id.sort_group).<RadioButton>findViewById(SORT_IDS[i]).performClick();
            String order = orders[i];
            // Waits for both the new order and a laid-out grid before reading the first face.
            waitUntil(() -> order.equals(MainActivity.sort) && Screens.laidOut(main));
            // The order string is the assertion message, so a failure names the option that broke.
            assertEquals(order, firstIds[i], main.adapter.faces.get(0).getId());
        }
    }

    @Test
    public void duplicatesAreRemovedAndUncheckingDropsEveryCopy() throws Exception {
        ArrayList<Integer> list = new ArrayList<>(Arrays.asList(3, 1, 3, 2, 1));
        // First occurrences are kept in order in a new list; the input still holds all five items.
        assertEquals(Arrays.asList(3, 1, 2), MainActivity.removeDuplicates(list));
        assertEquals(5, list.size());

        MainActivity main = startMain();
        app.callbacks.LanguageChoiceListener choice = new app.callbacks.LanguageChoiceListener(main);
        // Ticking 5 twice could store two copies; unticking it once must drop all of them, leaving
        // only 1.
        choice.onClick(null, 5, true);
        choice.onClick(null, 5, true);
        choice.onClick(null, 1, true);
        choice.onClick(null, 5, false);
        assertEquals(Arrays.asList(1), main.selectedLangIds);
    }

    /** Checks one item of the tags or languages dialog, sets "remember" and presses OK. */
    private static void choose(MainActivity main, int navItem, int item, boolean remember) {
        // Selecting a navigation item opens its dialog, which dialogWith then finds by the
        // remember switch.
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(navItem);
        AlertDialog dialog = (AlertDialog) dialogWith(R.id.remember_switch);
        // The item index is passed as both position and id.
        dialog.getListView().performItemClick(null, item, item);
        dialog.<SwitchMaterial>findViewById(R.id.remember_switch).setChecked(remember);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** AlertDialog answers a button on the main looper. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the posted button handler, so its effects are visible when
        // press returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts ticked entries, used to check that exactly one tag is restored.
     */
    private static int countTrue(boolean[] values) {
        int count = 0;
        for (boolean value : values) {
            count += value ? 1 : 0;
        }
        return count;
    }

    /**
     * Sets the skip time, feeds a made-up update response straight into UpdateCheckCallback, and
     * reports whether a new AlertDialog appeared by comparing the latest dialog before and after.
     */
    private static boolean updateShown(MainActivity main, int version, boolean skip, long skippedAt) {
        main.prefsEditor.putLong("updateSkippedTime", skippedAt).commit();
        AlertDialog before = latest(AlertDialog.class);
        JsonObject body = new JsonObject();
        body.addProperty("v", version);
        body.addProperty("skip", skip);
        body.addProperty("note", "note");
        new UpdateCheckCallback(main).onResponse(null, Response.success(body));
        return latest(AlertDialog.class) != before;
    }

    /**
     * Opens the more sheet, taps one button and returns the intent it started, or null when none
     * was.
     */
    private static Intent fromSheet(MainActivity main, int button) {
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.nav_more);
        BottomSheetDialog sheet = latest(BottomSheetDialog.class);
        sheet.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
