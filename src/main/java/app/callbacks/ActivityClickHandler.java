/*
 * Routes a button tap to one of two screens by an integer mode: mode 0 treats the target as a
 * FaceActivity and tries to open the health app named by its healthAppPackage, and any other mode
 * treats the target as a FavoriteActivity and closes it. The mode must match the target's real
 * class, or the cast throws ClassCastException.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dev.markgroup.miband4.FaceActivity;
import dev.markgroup.miband4.R;
import dev.markgroup.miband4.favorite.FavoriteActivity;

public final class ActivityClickHandler implements View.OnClickListener {

    public final int mode;
    public final AppCompatActivity target;

    public ActivityClickHandler(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                FaceActivity activity = (FaceActivity) target;

                // getLaunchIntentForPackage returns null when that package is not installed or has
                // no launchable activity; that case falls through to the toast.
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.healthAppPackage);
                if (launchIntent != null) {
                    activity.startActivity(launchIntent);
                    // The loading dialog is dismissed only after a launch; when the app is missing
                    // it stays up behind the toast.
                    activity.loadingDialog.dismiss();
                } else {
                    Toast.makeText(activity, R.string.hello_installing, Toast.LENGTH_LONG).show();
                }
            }
            default -> {
                FavoriteActivity activity = (FavoriteActivity) target;

                activity.finish();
            }
        }
    }
}
