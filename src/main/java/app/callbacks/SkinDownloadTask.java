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
    public final String skinName;

    public SkinDownloadTask(FaceActivity faceActivity, String skin) {
        this.activity = faceActivity;
        this.skinName = skin;
    }

    @Override
    public final void run() {

        FaceActivity face = this.activity;
        String skin = this.skinName;

        if (Build.VERSION.SDK_INT >= 30) { // SAF for Android 11
            Uri WatchSkinDir = DocumentsContract.buildChildDocumentsUriUsingTree(
                    face.treeUri, DocumentsContract.getTreeDocumentId(face.treeUri) +
                            "/" + face.healthAppPackage + "/files/watch_skin_local");
            DocumentFile.fromTreeUri(face, WatchSkinDir);
            DocumentFile df = DocumentFile.fromTreeUri(face, DocumentsContract.buildDocumentUriUsingTree(
                    WatchSkinDir, DocumentsContract.getTreeDocumentId(WatchSkinDir)
                            + "/" + face.healthAppPackage
                            + "/files/watch_skin_local/" + face.hash));
            createDir: {
                if (df.exists()) {
                    // an existing face folder is deleted first; if that fails it is not created again
                    boolean deleted = df.delete();
                    if (!deleted) {
                        break createDir;
                    }
                }
                DocumentsContract.buildChildDocumentsUriUsingTree(
                        face.treeUri, DocumentsContract.getTreeDocumentId(face.treeUri)
                                + "/" + face.healthAppPackage + "/files/watch_skin_local");
                try {
                    DocumentsContract.createDocument(face.getContentResolver(), WatchSkinDir,
                            "vnd.android.document/directory", face.hash);
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
            Uri documentDirUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                    face.treeUri, DocumentsContract.getTreeDocumentId(face.treeUri)
                            + "/" + face.healthAppPackage
                            + "/files/watch_skin_local/" + face.hash);
            try {
                Uri faceFileUri = DocumentFile.fromTreeUri(face.getApplicationContext(),
                        DocumentsContract.createDocument(face.getContentResolver(), documentDirUri,
                                "application/octet-stream", face.fileName)).getUri();
                face.writeFileAsync(faceFileUri, "https://watchfaces.example/download.php?id=" + face.faceId);

                Uri thumbUri = DocumentFile.fromTreeUri(face.getApplicationContext(),
                        DocumentsContract.createDocument(face.getContentResolver(), documentDirUri,
                                "image/png", face.filename + ".png")).getUri();
                face.saveThumbnail("http://watchfaces.example/images/" + face.imagePath, thumbUri);

                Uri infoFileUri = DocumentFile.fromTreeUri(face.getApplicationContext(),
                        DocumentsContract.createDocument(face.getContentResolver(), documentDirUri,
                                "application/xml", "infos.xml")).getUri();
                face.writeFaceInfoXml(infoFileUri, skin);
            } catch (FileNotFoundException e3) {
                e3.printStackTrace();
            }
        } else {
            Uri faceFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                    + "/Android/data/" + face.healthAppPackage + "/files/watch_skin_local/"
                    + face.hash + "/" + face.fileName));
            face.writeFileAsync(faceFileUri, "https://watchfaces.example/download.php?id=" + face.faceId);

            Uri theUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                        + "/Android/data/" + face.healthAppPackage + "/files/watch_skin_local/"
                        + face.hash + "/infos.xml"));
            face.writeFaceInfoXml(theUri, skin);

            Uri uri2 = Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                        + "/Android/data/" + face.healthAppPackage + "/files/watch_skin_local/"
                        + face.hash + "/" + face.filename + ".png"));
            face.saveThumbnail("http://watchfaces.example/images/" + face.imagePath, uri2);
        }
        face.runOnUiThread(new HelloDialogTask(face));
    }
}
