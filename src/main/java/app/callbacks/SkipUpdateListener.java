package app.callbacks;

import android.content.DialogInterface;

public final class SkipUpdateListener implements DialogInterface.OnClickListener {

    public final UpdateCheckCallback owner;
    public final int version;

    public SkipUpdateListener(UpdateCheckCallback owner, int version) {
        this.owner = owner;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.prefsEditor.putInt("updateSkippedVersion", version);
        // The time is kept in whole seconds, the same unit UpdateCheckCallback subtracts it from,
        // so the one-day gap works out right.
        owner.activity.prefsEditor.putLong("updateSkippedTime", System.currentTimeMillis() / 1000);
        // apply writes both values in one batch without blocking the UI thread.
        owner.activity.prefsEditor.apply();
        dialogInterface.dismiss();
    }
}
