package app.callbacks;

import android.content.DialogInterface;

import dev.markgroup.miband4.MainActivity;

/**
 * Shared stateless listener that only dismisses its dialog.
 */
public final class CloseMainDialogListener2 implements DialogInterface.OnClickListener {

    public static final CloseMainDialogListener2 INSTANCE = new CloseMainDialogListener2();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String sort = MainActivity.sort;
        dialog.dismiss();
    }
}
