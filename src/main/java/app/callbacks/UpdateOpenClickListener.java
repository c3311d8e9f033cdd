/*
 * Positive-button handler of the update dialog. It reaches MainActivity through the
 * UpdateCheckCallback that created it, then sends a view intent for the store listing of the
 * running package name.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import dev.markgroup.miband4.MainActivity;

/**
 * Opens the app's store page from the update dialog.
 */
public final class UpdateOpenClickListener implements DialogInterface.OnClickListener {

    public final UpdateCheckCallback owner;

    public UpdateOpenClickListener(UpdateCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity activity = owner.activity;
        // If no installed app handles the market scheme, the exception is only logged; the dialog
        // still closes and nothing opens.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
