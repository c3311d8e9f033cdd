/*
 * Closes the current loading dialog, opens the hello dialog in its place and wires its three
 * buttons to the tutorial, dismiss and open handlers.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import dev.markgroup.miband4.FaceActivity;
import dev.markgroup.miband4.R;

public final class HelloDialogTask implements Runnable {
    public final FaceActivity activity;

    public HelloDialogTask(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }

    @Override
    public final void run() {
        activity.loadingDialog.dismiss();
        Dialog dialog = new Dialog(activity);
        // The new dialog is stored back in activity.loadingDialog, so any later dismissal through
        // that field closes the hello dialog.
        activity.loadingDialog = dialog;
        dialog.setContentView(R.layout.dialog_hello);
        dialog.show();
        // Views are looked up in the dialog's own layout set by setContentView, not in the
        // activity's layout.
        TextView helloText = dialog.findViewById(R.id.run_hello_text);
        helloText.setText(R.string.open_hello);
        Button instructionButton = dialog.findViewById(R.id.run_app_instruction);
        Button dismiss = dialog.findViewById(R.id.hello_dismiss);
        Button open = dialog.findViewById(R.id.hello_open);
        instructionButton.setOnClickListener(new WatchTutorialClickListener(activity));
        dismiss.setOnClickListener(new HelloDismissListener(activity));
        open.setOnClickListener(new ActivityClickHandler(activity, 0));
    }
}
