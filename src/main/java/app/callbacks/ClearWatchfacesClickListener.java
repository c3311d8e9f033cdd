/*
 * Shows a confirmation dialog on click; only OK proceeds, handing the main activity to
 * ClearWatchfacesListener, while Cancel uses the shared CloseDialogListener instance. Each click
 * builds a new dialog and a new listener.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import dev.markgroup.miband4.MainActivity;
import dev.markgroup.miband4.R;

public final class ClearWatchfacesClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ClearWatchfacesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.clear_watchfaces_title);
        builder.setMessage(R.string.clear_watchfaces_text);
        builder.setPositiveButton(R.string.ok, new ClearWatchfacesListener(activity));
        builder.setNegativeButton(R.string.cancel, CloseDialogListener.INSTANCE);
        builder.show();
    }
}
