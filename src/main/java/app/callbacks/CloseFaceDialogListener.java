package app.callbacks;

import android.content.DialogInterface;

import dev.markgroup.miband4.FaceActivity;

/**
 * Shared stateless listener whose only effect is closing its dialog.
 */
public final class CloseFaceDialogListener implements DialogInterface.OnClickListener {

    public static final CloseFaceDialogListener INSTANCE = new CloseFaceDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int state = FaceActivity.state;
        dialog.dismiss();
    }
}
