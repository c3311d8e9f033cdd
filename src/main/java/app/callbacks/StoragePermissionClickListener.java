/*
 * Makes sure a watch_skin_local folder exists under the package named by healthAppPackage, then
 * moves on to the ad step. From Android 11 it relies on a persisted grant for the activity's tree
 * URI and creates missing folders through the documents provider; without a grant it shows a
 * permission dialog instead. Older versions create the folder path, ending in the face hash,
 * directly on external storage.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import dev.markgroup.miband4.FaceActivity;
import dev.markgroup.miband4.R;

import java.io.File;
import java.io.FileNotFoundException;

public final class StoragePermissionClickListener implements View.OnClickListener {
    public final FaceActivity activity;

    public StoragePermissionClickListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean ready;
        // From Android 11 this works only through the persisted document-tree grant, not through
        // direct file paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ready = false;
            // The persisted grants are scanned for an entry whose URI equals the activity's tree
            // URI; each match runs the folder setup below.
            if (activity.contentResolver.getPersistedUriPermissions() != null) {
                for (int i = 0; i < activity.contentResolver.getPersistedUriPermissions().size(); i++) {
                    if (activity.contentResolver.getPersistedUriPermissions().get(i).getUri().equals(activity.treeUri)) {
                        // Taking the permission again for the matched URI keeps read and write
                        // access across restarts.
                        activity.contentResolver.takePersistableUriPermission(activity.treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        activity.downloadStarted = true;
                        Uri rootUri = DocumentsContract.buildChildDocumentsUriUsingTree(activity.treeUri, DocumentsContract.getTreeDocumentId(activity.treeUri));
                        // Levels are checked and created in order, first the package folder, then
                        // files, then watch_skin_local, because a child can only be created under
                        // a parent that already exists.
                        if (!DocumentFile.fromTreeUri(activity, DocumentsContract.buildDocumentUriUsingTree(rootUri, new StringBuilder(DocumentsContract.getTreeDocumentId(rootUri)).append("/").append(activity.healthAppPackage).toString())).exists()) {
                            try {
                                // A failed create is only logged; the next step still runs, and
                                // its own existence check decides what it does.
                                DocumentsContract.createDocument(activity.getContentResolver(), DocumentsContract.buildChildDocumentsUriUsingTree(activity.treeUri, DocumentsContract.getTreeDocumentId(activity.treeUri)), "vnd.android.document/directory", activity.healthAppPackage);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        // Parents for the later steps are built from the tree's document ID plus
                        // the path so far, for example treeId/pkg and then treeId/pkg/files.
                        Uri appDirUri = DocumentsContract.buildChildDocumentsUriUsingTree(activity.treeUri, DocumentsContract.getTreeDocumentId(activity.treeUri) + "/" + activity.healthAppPackage);
                        if (!DocumentFile.fromTreeUri(activity, DocumentsContract.buildDocumentUriUsingTree(appDirUri, new StringBuilder(DocumentsContract.getTreeDocumentId(appDirUri)).append("/").append(activity.healthAppPackage).append("/files").toString())).exists()) {
                            try {
                                DocumentsContract.createDocument(activity.getContentResolver(), appDirUri, "vnd.android.document/directory", "files");
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        Uri filesDirUri = DocumentsContract.buildChildDocumentsUriUsingTree(activity.treeUri, DocumentsContract.getTreeDocumentId(activity.treeUri) + "/" + activity.healthAppPackage + "/files");
                        if (!DocumentFile.fromTreeUri(activity, DocumentsContract.buildDocumentUriUsingTree(filesDirUri, new StringBuilder(DocumentsContract.getTreeDocumentId(filesDirUri)).append("/").append(activity.healthAppPackage).append("/files/watch_skin_local").toString())).exists()) {
                            try {
                                DocumentsContract.createDocument(activity.getContentResolver(), filesDirUri, "vnd.android.document/directory", "watch_skin_local");
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // ready follows the activity's downloadStarted flag, which the loop sets when it
                // finds a match.
                if (activity.downloadStarted) {
                    ready = true;
                }
            }
            if (!ready) {
                // No persisted access to the tree yet: ask the user to grant it
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_permission);
                dialog.show();
                Button instructionButton = dialog.findViewById(R.id.permission_instruction);
                Button dismissButton = dialog.findViewById(R.id.permission_dismiss);
                Button openButton = dialog.findViewById(R.id.permission_open);
                // The instruction button opens the tutorial video and the open button launches the
                // folder picker and closes this dialog; ready stays false either way, so this
                // click starts no ad step.
                instructionButton.setOnClickListener(new WatchTutorialClickListener(activity));
                dismissButton.setOnClickListener(new DialogOrMarketClickHandler(dialog, 0));
                openButton.setOnClickListener(new OpenDocumentTreeClickListener(activity, dialog));
            }
        } else {
            // Before Android 11 the path is built directly, for example
            // Android/data/<package>/files/watch_skin_local/<hash>, and mkdirs creates any missing
            // parent folders.
            File file = new File(Environment.getExternalStorageDirectory(), new StringBuilder("/Android/data/").append(activity.healthAppPackage).append("/files/watch_skin_local/").append(activity.hash).toString());
            if (!file.exists()) {
                file.mkdirs();
            }
            ready = true;
        }
        if (ready) {
            // An adState of 1 goes straight to the loading dialog; any other value first asks the
            // user to confirm, and only the positive button continues through FaceConfirmListener.
            if (activity.adState == 1) {
                activity.showLoadingDialog();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.ad_attention);
                builder.setMessage(R.string.ad_watch_info);
                builder.setPositiveButton(R.string.ad_continue, new FaceConfirmListener(activity));
                builder.setNegativeButton(R.string.cancel, CloseDialogListener.INSTANCE);
                builder.show();
            }
        }
    }
}
