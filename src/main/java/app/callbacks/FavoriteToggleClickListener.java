/*
 * Toggles the current watch face in the favorite store and keeps the floating button's icon in
 * step. Count, language and size are fixed at construction, while id, title, filename, image path
 * and hash are read from the activity on every click.
 */
package app.callbacks;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dev.markgroup.miband4.FaceActivity;
import dev.markgroup.miband4.R;

import data.FavoriteStore;

public final class FavoriteToggleClickListener implements View.OnClickListener {
    public final FaceActivity activity;
    public final FavoriteStore favorites;
    public final FloatingActionButton fab;
    public final int count;
    public final String lang;
    public final String size;

    public FavoriteToggleClickListener(FaceActivity activity, FavoriteStore favorites, FloatingActionButton fab, int count, String lang, String size) {
        this.activity = activity;
        this.favorites = favorites;
        this.fab = fab;
        this.count = count;
        this.lang = lang;
        this.size = size;
    }

    @Override
    public final void onClick(View v) {
        // The store decides the current state, so the icon follows the stored data rather than the
        // icon currently shown.
        if (favorites.isFavorite(activity.faceId)) {
            fab.setImageResource(R.drawable.ic_baseline_favorite_border_24);
            favorites.removeFavorite(activity.faceId);
        } else {
            favorites.addFavorite(activity.faceId, activity.faceTitle, count, lang, size, activity.filename, activity.imagePath, activity.hash);
            fab.setImageResource(R.drawable.ic_baseline_favorite_24);
        }
    }
}
