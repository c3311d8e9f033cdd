/*
 * Opens the favorites screen from the main activity, then dismisses the bottom sheet that held the
 * button.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dev.markgroup.miband4.MainActivity;
import dev.markgroup.miband4.favorite.FavoriteActivity;

public final class OpenFavoritesClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetDialog sheet;

    public OpenFavoritesClickListener(MainActivity activity, BottomSheetDialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, FavoriteActivity.class));
        // The sheet is dismissed right after the launch, so it is gone when the user comes back.
        sheet.dismiss();
    }
}
