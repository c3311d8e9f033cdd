/*
 * Robolectric tests of the face page, its favourite toggles and the favourites screen, run against
 * the local watch-face server that AppStart.startServer brings up and the documents provider it
 * registers. openFace builds FaceActivity from the same extras a card sends and waits for the
 * rewarded-ad state to settle. Premium is a boolean in app_prefs, downloads are read back from the
 * shadow DownloadManager, and installs are checked as files in external storage under the health
 * app's face folder. Static state such as RewardAdLoader.noFill and Glide is reset after each
 * test, because it outlives the per-test application.
 */
package dev.markgroup.miband4;

import static dev.markgroup.miband4.MainActivityTest.press;
import static dev.markgroup.miband4.Screens.dialogWith;
import static dev.markgroup.miband4.Screens.latest;
import static dev.markgroup.miband4.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppStart.registerDocumentsProvider;
import static start.AppStart.startServer;
import static start.AppStart.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import adsinternal.RewardAdLoader;

import data.FavoriteStore;

import dev.markgroup.miband4.favorite.FavoriteActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceActivityTest {

    /**
     * The tree a user must grant before installs: the Android/data folder on primary storage,
     * percent-encoded the way the system folder picker returns it.
     */
    private static final Uri TREE = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
    /** Where face 17 is installed; each test has its own storage. */
    private File faceFolder;

    @Before
    public void setUp() throws Exception {
        startServer();
        registerDocumentsProvider();
        // The last segment equals the hash that openFace passes; the install names the face's
        // folder after that hash.
        faceFolder = new File(Environment.getExternalStorageDirectory(), "Android/data/com.xiaomi.hm.health/files/watch_skin_local/j1k3l5z7");
    }

    @After
    public void tearDown() {
        // noFill is static, so a test that forced a failed ad load would otherwise leave every
        // later test without an ad.
        RewardAdLoader.noFill = false;
        // Each test has a new application; Glide would keep the first one's
        Glide.tearDown();
    }

    /** Face 17 of the server, opened as a card opens it. */
    static FaceActivity openFace(String hash) throws InterruptedException {
        // Every field the page needs travels as an extra, with the keys a card uses. The hash
        // drives both the share link and the install folder name, and it may be null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceActivity.class)
                .putExtra("id", 17).putExtra("title", "Midnight Drive").putExtra("count", 19880)
                .putExtra("lang", "English").putExtra("size", "333 KB").putExtra("filename", "midnight_drive")
                .putExtra("image_path", "f17.gif").putExtra("hash", hash);
        FaceActivity face = Robolectric.buildActivity(FaceActivity.class, intent).setup().get();
        // Premium, a failed load and an earned reward all leave adState at 1; a non-null
        // rewardedAd means an ad is ready. Waiting for either keeps tests from racing the ad load.
        waitUntil(() -> face.adState == 1 || face.rewardedAd != null);
        return face;
    }

    private static void setPremium() {
        // commit writes synchronously, so the flag is in place before openFace starts the next
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("purchase", true).commit();
    }

    private static DownloadManager.Request lastDownload(Activity activity) {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Returns null when nothing was enqueued, otherwise the newest request.
        return downloads.getRequestCount() == 0 ? null : downloads.getRequest(downloads.getRequestCount() - 1);
    }

    private static void grantFolder(FaceActivity face) {
        // Grants the tree directly on the resolver, skipping the picker flow that the install test
        // walks through.
        face.contentResolver.takePersistableUriPermission(TREE, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    @Test
    public void aCardOpensThePageOfItsFaceWithItsTags() throws Exception {
        MainActivity main = startMain();
        // Clicking a card only records the start intent; the intent is then built into a
        // FaceActivity by hand, as the system would launch it.
        main.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.card_view).performClick();
        FaceActivity face = Robolectric.buildActivity(FaceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Two chips are the face's two tags, which load after the page opens.
        waitUntil(() -> face.chipGroup.getChildCount() == 2);

        assertEquals("Vespa", face.<TextView>findViewById(R.id.face_name).getText().toString());
        assertEquals("Italian", face.<TextView>findViewById(R.id.face_lang).getText().toString());
        assertEquals(String.valueOf(main.adapter.faces.get(0).getCount()), face.<TextView>findViewById(R.id.face_count).getText().toString());
        assertEquals(main.adapter.faces.get(0).getSize(), face.<TextView>findViewById(R.id.face_size).getText().toString());
        assertEquals("Cars", ((Chip) face.chipGroup.getChildAt(0)).getText().toString());
        assertEquals("Analog", ((Chip) face.chipGroup.getChildAt(1)).getText().toString());
        // The thumbnail loads through Glide off the main thread, so it gets its own wait.
        waitUntil(() -> face.<ImageView>findViewById(R.id.face_thumbnail).getDrawable() != null);
    }

    @Test
    public void theHeartsOnACardAndOnTheFacePageToggleTheFavourite() throws Exception {
        MainActivity main = startMain();
        // The first card is face 23, as the store checks below show.
        ImageView heart = main.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.favorite_button);
        heart.performClick();
        // Each click writes FavoriteStore immediately and swaps the heart icon; the icon is
        // identified by its drawable resource id.
        assertTrue(new FavoriteStore(main).isFavorite(23));
        assertEquals(main.getString(R.string.watchface_added_favorites), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_baseline_favorite_24, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertFalse(new FavoriteStore(main).isFavorite(23));
        assertEquals(R.drawable.ic_baseline_favorite_border_24, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // The floating heart on the face page toggles the same store, saving the face with the
        // data from its extras.
        FaceActivity face = openFace("j1k3l5z7");
        FloatingActionButton like = face.findViewById(R.id.float_like);
        like.performClick();
        assertEquals("midnight_drive", new FavoriteStore(face).getFavorites().get(0).getFilename());
        assertEquals(R.drawable.ic_baseline_favorite_24, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        assertTrue(new FavoriteStore(face).getFavorites().isEmpty());
    }

    @Test
    public void theFavouritesScreenListsOpensAndCloses() throws Exception {
        // Stored before the screen is built, because FavoriteActivity reads favourites only at
        // creation.
        FavoriteStore store = new FavoriteStore(RuntimeEnvironment.getApplication());
        store.addFavorite(17, "Midnight Drive", 19880, "English", "333 KB", "midnight_drive", "f17.gif", "j1k3l5z7");
        store.addFavorite(13, "Reloj Clásico", 100, "Spanish", "120 KB", "reloj_clasico", "f13.gif", "e2r4t6y8");
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(2, favorites.recyclerView.getAdapter().getItemCount());

        // After the sort by id, face 13 comes first and face 17 is at position 1.
        favorites.recyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.card_view).performClick();
        Intent opened = shadowOf(favorites).getNextStartedActivity();
        assertEquals(FaceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(17, opened.getIntExtra("id", 0));
        assertEquals("j1k3l5z7", opened.getStringExtra("hash"));

        favorites.findViewById(R.id.favorite_back).performClick();
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void downloadingAsksForTheRewardedAdThenEnqueuesTheFileAndReportsIt() throws Exception {
        FaceActivity face = openFace("j1k3l5z7");
        // The button is enabled here because openFace waited until an ad had loaded.
        assertTrue(face.downloadButton.isEnabled());
        // Without premium and with an ad ready, the click only opens the gate dialog; nothing is
        // enqueued until its positive button is pressed.
        face.downloadButton.performClick();
        assertNull(lastDownload(face));
        // Continuing shows the ad, and the earned reward enqueues the download and sets adState to
        // 1.
        press(latest(AlertDialog.class), DialogInterface.BUTTON_POSITIVE);

        DownloadManager.Request request = lastDownload(face);
        // The request points at the server's download endpoint with id 17, and the file is saved
        // in the public Downloads folder under the face's filename plus .bin.
        assertEquals("https://watchfaces.example/download.php?id=17", shadowOf(request).getUri().toString());
        assertEquals("midnight_drive.bin", shadowOf(request).getTitle().toString());
        assertTrue(shadowOf(request).getDestination().toString().endsWith(Environment.DIRECTORY_DOWNLOADS + "/midnight_drive.bin"));
        assertEquals(1, face.adState);
        // The shown ad is dropped and the next one loads
        waitUntil(() -> face.rewardedAd != null && face.downloadButton.isEnabled());

        // A bare completion broadcast, with no download id, is enough for the page to show a
        // snackbar naming the Downloads folder.
        face.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The snackbar is added through the looper, so it is waited for and not looked up at once.
        waitUntil(() -> face.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView snackbarText = face.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(face.getString(R.string.file_downloaded_to) + " " + Environment.DIRECTORY_DOWNLOADS, snackbarText.getText().toString());
    }

    @Test
    public void downloadAndInstallSkipTheAdGateWithPremiumOrWithoutALoadedAd() throws Exception {
        // With no ad available, the download click skips the gate and enqueues at once.
        RewardAdLoader.noFill = true;
        FaceActivity noAd = openFace("j1k3l5z7");
        noAd.downloadButton.performClick();
        assertNotNull(lastDownload(noAd));
        // Reset straight away, so the later pages in this test can load ads.
        RewardAdLoader.noFill = false;

        setPremium();
        FaceActivity premium = openFace("j1k3l5z7");
        // Premium leaves adState at 1 and loads no ad at all.
        assertEquals(1, premium.adState);
        assertNull(premium.rewardedAd);
        // The folder is granted first, so the install runs without the permission dialog.
        grantFolder(premium);
        premium.findViewById(R.id.fab_face).performClick();
        assertTrue(premium.loadingDialog.isShowing());
        // The loading dialog shows at once, and the hello dialog follows when the install is done.
        waitUntil(() -> dialogWith(R.id.hello_open) != null);

        // With a loaded ad the install asks first; continuing shows the ad, whose reward installs
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        FaceActivity withAd = openFace("j1k3l5z7");
        grantFolder(withAd);
        // The latest dialog before the click, kept to prove that the click opens a new one.
        Dialog before = latest(Dialog.class);
        withAd.findViewById(R.id.fab_face).performClick();
        AlertDialog gate = latest(AlertDialog.class);
        assertTrue(gate != before && gate.isShowing());
        press(gate, DialogInterface.BUTTON_POSITIVE);
        assertTrue(withAd.loadingDialog.isShowing());
        waitUntil(() -> dialogWith(R.id.hello_open) != null);
    }

    @Test
    public void installingAsksForTheFolderThenWritesTheFaceIntoTheHealthAppsFolder() throws Exception {
        setPremium();
        FaceActivity face = openFace("j1k3l5z7");
        // With no granted folder, the first install click opens the permission dialog instead of
        // installing.
        face.findViewById(R.id.fab_face).performClick();
        Dialog permission = dialogWith(R.id.permission_open);
        permission.findViewById(R.id.permission_open).performClick();
        assertFalse(permission.isShowing());
        ShadowActivity.IntentForResult picker = shadowOf(face).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // Request code 315 is how the page recognises the folder-picker result in
        // onActivityResult.
        assertEquals(315, picker.requestCode);
        // The result is delivered as the picker would return it, and the page persists the grant
        // on the resolver.
        shadowOf(face).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(TREE));
        assertEquals(TREE, face.contentResolver.getPersistedUriPermissions().get(0).getUri());

        // With the grant in place, the same click now writes the face files.
        face.findViewById(R.id.fab_face).performClick();
        // Both files must also be non-empty, because a file can exist before its content is
        // written.
        waitUntil(() -> dialogWith(R.id.hello_open) != null && new File(faceFolder, "midnight_drive.png").length() > 0
                && new File(faceFolder, "midnight_drive.bin").length() > 0);
        assertTrue(new String(Files.readAllBytes(new File(faceFolder, "midnight_drive.bin").toPath())).contains("midnight_drive"));
        assertTrue(new String(Files.readAllBytes(new File(faceFolder, "infos.xml").toPath())).contains("<name>Midnight Drive</name>"));

        Dialog hello = dialogWith(R.id.hello_open);
        // The instruction link sends a view intent from the page.
        hello.findViewById(R.id.run_app_instruction).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(face).getNextStartedActivity().getAction());
        // Before the health app exists, opening it only shows the hello_installing toast. Once a
        // launcher activity is registered for its package, the same button starts that activity
        // and closes the dialog.
        hello.findViewById(R.id.hello_open).performClick();
        assertEquals(face.getString(R.string.hello_installing), ShadowToast.getTextOfLatestToast());
        ComponentName healthApp = new ComponentName("com.xiaomi.hm.health", "com.xiaomi.hm.health.Main");
        shadowOf(face.getPackageManager()).addActivityIfNotPresent(healthApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(face.getPackageManager()).addIntentFilterForActivity(healthApp, launcher);
        hello.findViewById(R.id.hello_open).performClick();
        assertEquals(healthApp, shadowOf(face).getNextStartedActivity().getComponent());
        assertFalse(hello.isShowing());
    }

    @Test
    public void onlyTheExpectedTreeIsKeptAndAnExistingFaceFolderIsReplaced() throws Exception {
        setPremium();
        FaceActivity face = openFace("j1k3l5z7");
        // A cancelled result and a tree other than TREE are both dropped without persisting a
        // grant; only TREE with RESULT_OK is kept.
        face.onActivityResult(315, Activity.RESULT_CANCELED, new Intent().setData(TREE));
        face.onActivityResult(315, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload")));
        assertTrue(face.contentResolver.getPersistedUriPermissions().isEmpty());
        face.onActivityResult(315, Activity.RESULT_OK, new Intent().setData(TREE));
        assertEquals(1, face.contentResolver.getPersistedUriPermissions().size());

        // mkdirs must succeed, which shows the folder didn't exist before this test created it
        // with a stale file inside.
        assertTrue(faceFolder.mkdirs());
        File stale = new File(faceFolder, "old.bin");
        assertTrue(stale.createNewFile());
        face.findViewById(R.id.fab_face).performClick();
        // infos.xml appearing marks the install as written. The stale file must be gone by then,
        // so the old folder is replaced, not merged.
        waitUntil(() -> new File(faceFolder, "infos.xml").exists());
        assertFalse(stale.exists());
    }

    @Test
    public void shareSendsTheFaceLinkThroughTheChooserAndNeedsAHash() throws Exception {
        FaceActivity face = openFace("j1k3l5z7");
        // Share wraps an ACTION_SEND in a chooser, with the face link built from the hash as its
        // text.
        face.findViewById(R.id.float_share).performClick();
        Intent chooser = shadowOf(face).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://watchfaces.example/f/j1k3l5z7", send.getStringExtra(Intent.EXTRA_TEXT));

        // Without a hash there is no link to share, so the share button starts disabled.
        assertFalse(openFace(null).findViewById(R.id.float_share).isEnabled());
    }

    @Test
    public void favouritesAreAddedUpdatedOnlyWhenStoredAndRemoved() {
        FavoriteStore store = new FavoriteStore(RuntimeEnvironment.getApplication());
        // Updating an id that isn't stored must not add it.
        store.updateFavorite(5, "Galaxia", 1, "Spanish", "415 KB", "galaxia", "f5.gif", "m2n4b6v8");
        assertFalse(store.isFavorite(5));
        store.addFavorite(5, "Galaxia", 1, "Spanish", "415 KB", "galaxia", "f5.gif", "m2n4b6v8");
        store.addFavorite(2, "Neon Pulse", 8740, "Russian", "98 KB", "neon_pulse", "f2.gif", "k9m3x7q2");
        // Updating a stored id replaces its whole entry, here changing the count to 12900.
        store.updateFavorite(5, "Galaxia", 12900, "Spanish", "415 KB", "galaxia", "f5.gif", "m2n4b6v8");
        // Ids come back as [2, 5] even though 5 was added first, because getFavorites sorts by id;
        // index 1 is therefore face 5.
        assertEquals(Arrays.asList(2, 5), Screens.ids(store.getFavorites()));
        assertEquals(12900, store.getFavorites().get(1).getCount());
        store.removeFavorite(5);
        assertEquals(Arrays.asList(2), Screens.ids(store.getFavorites()));
    }
}
