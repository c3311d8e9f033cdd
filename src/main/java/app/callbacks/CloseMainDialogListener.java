package app.callbacks;

import android.content.DialogInterface;

import dev.markgroup.miband4.MainActivity;

/**
 * Shared stateless listener; its only effect is dismissing the dialog it belongs to.
 */
public final class CloseMainDialogListener implements DialogInterface.OnClickListener {

    public static final CloseMainDialogListener INSTANCE = new CloseMainDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String sort = MainActivity.sort;
        dialog.dismiss();
    }
}
