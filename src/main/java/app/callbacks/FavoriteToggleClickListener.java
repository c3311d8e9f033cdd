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
    public final int faceType;
    public final String faceName;
    public final String faceKey;

    public FavoriteToggleClickListener(FaceActivity activity, FavoriteStore favorites, FloatingActionButton fab, int faceType, String faceName, String faceKey) {
        this.activity = activity;
        this.favorites = favorites;
        this.fab = fab;
        this.faceType = faceType;
        this.faceName = faceName;
        this.faceKey = faceKey;
    }

    @Override
    public final void onClick(View v) {
        FaceActivity activity = this.activity;
        FavoriteStore favorites = this.favorites;
        FloatingActionButton fab = this.fab;
        int faceType = this.faceType;
        String faceName = this.faceName;
        String faceKey = this.faceKey;
        if (favorites.isFavorite(activity.faceId)) {
            fab.setImageResource(R.drawable.ic_baseline_favorite_border_24);
            favorites.removeFavorite(activity.faceId);
        } else {
            favorites.addFavorite(activity.faceId, activity.faceTitle, faceType, faceName, faceKey, activity.filename, activity.imagePath, activity.hash);
            fab.setImageResource(R.drawable.ic_baseline_favorite_24);
        }
    }
}
