/*
 * Saves one watch face into the health app's watch_skin_local folder, in a subfolder named by
 * activity.hash, then shows the hello dialog on the UI thread. On Android 11 and later every file
 * is created as a document under the storage-access tree in activity.treeUri. On older versions
 * plain file URIs under external storage are built, and no folder is created here. Both branches
 * write three files through activity methods: the face file downloaded by faceId, a PNG thumbnail
 * from imagePath, and infos.xml carrying timeStamp.
 */
package app.callbacks;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import dev.markgroup.miband4.FaceActivity;

import java.io.File;
import java.io.FileNotFoundException;

public final class SkinDownloadTask implements Runnable {
    public final FaceActivity activity;
    /**
     * Passed unchanged to writeFaceInfoXml in both branches.
     */
    public final String timeStamp;

    public SkinDownloadTask(FaceActivity faceActivity, String timeStamp) {
        this.activity = faceActivity;
        this.timeStamp = timeStamp;
    }

    @Override
    public final void run() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // SAF for Android 11
            // watchSkinDir is the children URI of the watch_skin_local folder, and df points at
            // the hash subfolder beneath it.
            Uri watchSkinDir = DocumentsContract.buildChildDocumentsUriUsingTree(
                    activity.treeUri, DocumentsContract.getTreeDocumentId(activity.treeUri) +
                            "/" + activity.healthAppPackage + "/files/watch_skin_local");
            DocumentFile df = DocumentFile.fromTreeUri(activity, DocumentsContract.buildDocumentUriUsingTree(
                    watchSkinDir, DocumentsContract.getTreeDocumentId(watchSkinDir)
                            + "/" + activity.healthAppPackage
                            + "/files/watch_skin_local/" + activity.hash));
            createDir: {
                if (df.exists()) {
                    // an existing face folder is deleted first; if that fails it is not created again
                    boolean deleted = df.delete();
                    if (!deleted) {
                        break createDir;
                    }
                }
                // A FileNotFoundException here is only printed; the documents below are still
                // attempted.
                try {
                    DocumentsContract.createDocument(activity.getContentResolver(), watchSkinDir,
                            "vnd.android.document/directory", activity.hash);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // documentDirUri addresses the hash subfolder, the parent of the three new documents.
            Uri documentDirUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                    activity.treeUri, DocumentsContract.getTreeDocumentId(activity.treeUri)
                            + "/" + activity.healthAppPackage
                            + "/files/watch_skin_local/" + activity.hash);
            // If any createDocument here throws, the remaining documents in this try are skipped,
            // but the hello dialog is still shown.
            try {
                Uri faceFileUri = DocumentFile.fromTreeUri(activity.getApplicationContext(),
                        DocumentsContract.createDocument(activity.getContentResolver(), documentDirUri,
                                "application/octet-stream", activity.fileName)).getUri();
                activity.writeFileAsync(faceFileUri, "https://watchfaces.example/download.php?id=" + activity.faceId);

                // The thumbnail is named from activity.filename plus .png, a different field from
                // the face file's activity.fileName.
                Uri thumbUri = DocumentFile.fromTreeUri(activity.getApplicationContext(),
                        DocumentsContract.createDocument(activity.getContentResolver(), documentDirUri,
                                "image/png", activity.filename + ".png")).getUri();
                activity.saveThumbnail("http://watchfaces.example/images/" + activity.imagePath, thumbUri);

                Uri infoFileUri = DocumentFile.fromTreeUri(activity.getApplicationContext(),
                        DocumentsContract.createDocument(activity.getContentResolver(), documentDirUri,
                                "application/xml", "infos.xml")).getUri();
                activity.writeFaceInfoXml(infoFileUri, timeStamp);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // This branch builds plain file URIs and writes the face file, then infos.xml, then
            // the thumbnail, in that order.
            Uri faceFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                    + "/Android/data/" + activity.healthAppPackage + "/files/watch_skin_local/"
                    + activity.hash + "/" + activity.fileName));
            activity.writeFileAsync(faceFileUri, "https://watchfaces.example/download.php?id=" + activity.faceId);

            Uri infoFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                        + "/Android/data/" + activity.healthAppPackage + "/files/watch_skin_local/"
                        + activity.hash + "/infos.xml"));
            activity.writeFaceInfoXml(infoFileUri, timeStamp);

            Uri thumbUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                        + "/Android/data/" + activity.healthAppPackage + "/files/watch_skin_local/"
                        + activity.hash + "/" + activity.filename + ".png"));
            activity.saveThumbnail("http://watchfaces.example/images/" + activity.imagePath, thumbUri);
        }
        // Reached on both branches and after caught errors, since nothing above returns early.
        activity.runOnUiThread(new HelloDialogTask(activity));
    }
}
