package app.callbacks;

import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import dev.markgroup.miband4.FaceActivity;
import dev.markgroup.miband4.R;

import docs.DocumentQuery;
import docs.DocumentTree;

import java.io.File;
import java.io.FileNotFoundException;

public final class StoragePermissionClickListener implements View.OnClickListener {
    public final FaceActivity activity;

    public StoragePermissionClickListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FaceActivity activity = this.activity;
        boolean ready;
        if (Build.VERSION.SDK_INT >= 30) {
            ready = false;
            if (activity.contentResolver.getPersistedUriPermissions() != null) {
                for (int i = 0; i < activity.contentResolver.getPersistedUriPermissions().size(); i++) {
                    if (activity.contentResolver.getPersistedUriPermissions().get(i).getUri().equals(activity.treeUri)) {
                        activity.contentResolver.takePersistableUriPermission(activity.treeUri, 3);
                        activity.downloadStarted = true;
                        Uri rootUri = DocumentsContract.buildChildDocumentsUriUsingTree(activity.treeUri, DocumentsContract.getTreeDocumentId(activity.treeUri));
                        DocumentTree.open(activity, rootUri);
                        if (!DocumentQuery.exists(activity, DocumentsContract.buildDocumentUriUsingTree(rootUri, androidx.recyclerview.widget.o_2.b(DocumentsContract.getTreeDocumentId(rootUri), "/").append(activity.healthAppPackage).toString()))) {
                            try {
                                DocumentsContract.createDocument(activity.getContentResolver(), DocumentsContract.buildChildDocumentsUriUsingTree(activity.treeUri, DocumentsContract.getTreeDocumentId(activity.treeUri)), "vnd.android.document/directory", activity.healthAppPackage);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        Uri appDirUri = DocumentsContract.buildChildDocumentsUriUsingTree(activity.treeUri, DocumentsContract.getTreeDocumentId(activity.treeUri) + "/" + activity.healthAppPackage);
                        DocumentTree.open(activity, appDirUri);
                        if (!DocumentQuery.exists(activity, DocumentsContract.buildDocumentUriUsingTree(appDirUri, androidx.recyclerview.widget.o_2.b(DocumentsContract.getTreeDocumentId(appDirUri), "/").append(activity.healthAppPackage).append("/files").toString()))) {
                            DocumentsContract.buildChildDocumentsUriUsingTree(activity.treeUri, DocumentsContract.getTreeDocumentId(activity.treeUri) + "/" + activity.healthAppPackage);
                            try {
                                DocumentsContract.createDocument(activity.getContentResolver(), appDirUri, "vnd.android.document/directory", "files");
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        Uri filesDirUri = DocumentsContract.buildChildDocumentsUriUsingTree(activity.treeUri, DocumentsContract.getTreeDocumentId(activity.treeUri) + "/" + activity.healthAppPackage + "/files");
                        DocumentTree.open(activity, filesDirUri);
                        if (!DocumentQuery.exists(activity, DocumentsContract.buildDocumentUriUsingTree(filesDirUri, androidx.recyclerview.widget.o_2.b(DocumentsContract.getTreeDocumentId(filesDirUri), "/").append(activity.healthAppPackage).append("/files/watch_skin_local").toString()))) {
                            DocumentsContract.buildChildDocumentsUriUsingTree(activity.treeUri, DocumentsContract.getTreeDocumentId(activity.treeUri) + "/" + activity.healthAppPackage + "/files");
                            try {
                                DocumentsContract.createDocument(activity.getContentResolver(), filesDirUri, "vnd.android.document/directory", "watch_skin_local");
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (activity.downloadStarted) {
                    ready = true;
                }
            }
            if (!ready) {
                // No persisted access to the tree yet: ask the user to grant it
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_permission);
                dialog.show();
                Button instructionButton = (Button) dialog.findViewById(R.id.permission_instruction);
                Button dismissButton = (Button) dialog.findViewById(R.id.permission_dismiss);
                Button openButton = (Button) dialog.findViewById(R.id.permission_open);
                instructionButton.setOnClickListener(new WatchHelpVideoClickListener(activity));
                dismissButton.setOnClickListener(new DialogButtonClickListener(dialog, 0));
                openButton.setOnClickListener(new OpenDocumentTreeClickListener(activity, dialog));
            }
        } else {
            File file = new File(Environment.getExternalStorageDirectory(), androidx.activity.result.a_2.a("/Android/data/com.xiaomi.hm.health/files/watch_skin_local/").append(activity.hash).toString());
            if (!file.exists()) {
                file.mkdirs();
            }
            ready = true;
        }
        if (ready) {
            if (activity.adState == 1) {
                activity.showLoadingDialog();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.f(R.string.ad_attention);
                builder.b(R.string.ad_watch_info);
                builder.e(R.string.ad_continue, new FaceConfirmListener(activity));
                builder.d(CloseFaceDialogListener.INSTANCE);
                builder.g();
            }
        }
    }
}
