/*
 * Starts the settings screen from the main activity with an explicit intent each time the bound
 * view is clicked.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import dev.markgroup.miband4.MainActivity;
import dev.markgroup.miband4.settings.SettingsActivity;

public final class OpenSettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
