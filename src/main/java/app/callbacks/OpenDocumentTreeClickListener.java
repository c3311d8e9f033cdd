/*
 * Opens the system folder picker starting at primary storage's Android/data directory, then closes
 * the permission dialog. The chosen tree comes back to the face activity's result handler under
 * request code 315.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.provider.DocumentsContract;
import android.view.View;

import dev.markgroup.miband4.FaceActivity;

public final class OpenDocumentTreeClickListener implements View.OnClickListener {
    public final FaceActivity activity;
    public final Dialog dialog;

    public OpenDocumentTreeClickListener(FaceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The initial location is only a starting point; the user can still pick another folder.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Android/data"));
        activity.startActivityForResult(intent, 315);
        dialog.dismiss();
    }
}
