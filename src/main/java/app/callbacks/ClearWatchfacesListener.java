/*
 * Dialog click handler that removes the 58 and 59 folders under the health app's watch_skin_file
 * directory on external storage through activity.deleteRecursively, then confirms with a short
 * toast.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import dev.markgroup.miband4.MainActivity;
import dev.markgroup.miband4.R;

import java.io.File;

public final class ClearWatchfacesListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ClearWatchfacesListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        // Both paths are built from the external storage root; which is never read, so any button
        // that triggers this listener runs both deletions and then the toast.
        activity.deleteRecursively(new File(Environment.getExternalStorageDirectory()
                    + "/Android/data/com.xiaomi.hm.health/files/watch_skin_file/58/"));

        activity.deleteRecursively(new File(Environment.getExternalStorageDirectory()
                + "/Android/data/com.xiaomi.hm.health/files/watch_skin_file/59/"));
        Toast.makeText(activity, R.string.clear_watchfaces_deleted, Toast.LENGTH_SHORT).show();
    }
}
