package app.callbacks;

import android.content.DialogInterface;

import dev.markgroup.miband4.MainActivity;

/**
 * Shared stateless listener; clicking just dismisses the dialog.
 */
public final class CloseMainDialogListener3 implements DialogInterface.OnClickListener {

    public static final CloseMainDialogListener3 INSTANCE = new CloseMainDialogListener3();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String sort = MainActivity.sort;
        dialog.dismiss();
    }
}
