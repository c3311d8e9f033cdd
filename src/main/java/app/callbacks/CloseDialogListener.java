package app.callbacks;

import android.content.DialogInterface;

/**
 * Shared stateless listener that only dismisses the dialog it is attached to.
 */
public final class CloseDialogListener implements DialogInterface.OnClickListener {

    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
