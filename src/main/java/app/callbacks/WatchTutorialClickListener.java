/*
 * Opens a fixed tutorial video address with an ACTION_VIEW intent and leaves the choice of app to
 * the system; startActivity throws if no installed app can handle it.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import dev.markgroup.miband4.FaceActivity;

public final class WatchTutorialClickListener implements View.OnClickListener {
    public final FaceActivity activity;

    public WatchTutorialClickListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=QzMoGZLmtkI")));
    }
}
