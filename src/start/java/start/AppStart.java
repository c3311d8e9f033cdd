/*
 * A single Robolectric test that drives the real app end to end and exports a screenshot.
 * FaceActivityTest reuses its static helpers startServer, registerDocumentsProvider and waitUntil.
 * Order matters: the server must answer and the documents provider must be registered before any
 * activity is built. Every wait advances the main looper, because in Robolectric's paused mode
 * posted work runs only when the looper is idled.
 */
package start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;

import dev.markgroup.miband4.FaceActivity;
import dev.markgroup.miband4.MainActivity;
import dev.markgroup.miband4.SplashScreen;

import documents.ExternalStorageDocumentsProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a phone runs it, with Robolectric as the host. It starts the
 * watch-face server stand-in from stubs/, lets Robolectric create SolarApplication and the launcher
 * MainActivity (or, given -Dlink=<share link>, SplashScreen with that link and the face page it
 * opens), waits until the screen has loaded, and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        startServer();
        registerDocumentsProvider();
        // The default empty property selects the main-list path; any other value is treated as a
        // share link.
        String link = System.getProperty("link", "");
        Activity shown;
        if (link.isEmpty()) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A positive item count shows that the face list has come back from the server and
            // been bound to the adapter.
            waitUntil(() -> main.adapter.getItemCount() > 0);
            shown = main;
        } else {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, view).setup().get();
            // SplashScreen handles the link and finishes. Robolectric records the activity it
            // starts instead of launching it, so the intent is read back and built by hand.
            waitUntil(splash::isFinishing);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // If the splash started nothing, the run ends here without a picture and without
            // failing.
            if (next == null) {
                System.out.println("start: no face for " + link);
                return;
            }
            FaceActivity face = Robolectric.buildActivity(FaceActivity.class, next).setup().get();
            // Chips appear only after the face's tags have loaded, so they mark the page as
            // filled.
            waitUntil(() -> face.chipGroup.getChildCount() > 0);
            shown = face;
        }
        // Thumbnails arrive a little later than the lists
        long until = System.currentTimeMillis() + 3000;
        // The fixed pause still goes through waitUntil, so the looper keeps turning and image
        // loads can post their results during it.
        waitUntil(() -> System.currentTimeMillis() > until);
        File picture = new File("target/start.png");
        savePicture(shown.getWindow().getDecorView(), picture);
        System.out.println("start: saved " + picture.getAbsolutePath());
    }

    /**
     * Starts the server from stubs/ in its own JVM unless it already answers, and stops it when
     * this JVM ends.
     */
    public static synchronized void startServer() throws Exception {
        // Port 443 answering on its own counts as a running server, so one left over from an
        // earlier run is reused and not started again.
        if (answers(443)) {
            return;
        }
        // The server source runs through the current JDK's java launcher in single-file source
        // mode. It takes its keystore path and password from system properties, and both output
        // streams are appended to target/server.log.
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/server/WatchFaceServer.java", System.getProperty("server.keystore"), System.getProperty("server.keypass"))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/server.log"))).start();
        // The hook is registered only when this JVM started the server; a reused server is left
        // running.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Ready means both 80 and 443 accept connections. The start fails if the process dies or
        // 30 s pass first; otherwise it polls every 100 ms.
        long deadline = System.currentTimeMillis() + 30000;
        while (!(answers(80) && answers(443))) {
            if (!server.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("the watch-face server did not start");
            }
            Thread.sleep(100);
        }
    }

    /**
     * Registers the stand-in for the phone's external-storage documents provider, which the face
     * page installs faces through.
     */
    public static void registerDocumentsProvider() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ExternalStorageDocumentsProvider.AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        // Authority, package and permissions are set as on a phone's external-storage provider, so
        // content URIs under that authority reach this class.
        info.readPermission = info.writePermission = "android.permission.MANAGE_DOCUMENTS";
        info.packageName = "com.android.externalstorage";
        info.name = ExternalStorageDocumentsProvider.class.getName();
        // create(info) attaches the info to the provider and registers it with Robolectric's
        // content resolver under that authority.
        Robolectric.buildContentProvider(ExternalStorageDocumentsProvider.class).create(info);
        // The phone's package manager knows it as a documents provider
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addOrUpdateProvider(info);
        // The PROVIDER_INTERFACE filter lets package-manager queries for documents providers find
        // this one, and DocumentsContract's document-URI checks rely on those queries.
        packages.addIntentFilterForProvider(new ComponentName(info.packageName, info.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
    }

    private static boolean answers(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs the main looper until the condition holds, for 20 seconds at most.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The 20 s limit is wall-clock time, not looper time.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // A frame of the phone's clock passes on each turn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The condition is checked only after idling, so even a condition that already holds
            // costs one frame.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    public static void savePicture(View view, File file) throws IOException {
        // The bitmap takes the view's laid-out size, so the view must already be measured; a width
        // or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/ when it is missing. The result is ignored, since an existing folder also
        // returns false.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
