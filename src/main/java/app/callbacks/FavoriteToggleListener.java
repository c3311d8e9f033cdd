package app.callbacks;

import android.view.View;
import android.widget.Toast;

import dev.markgroup.miband4.R;

import data.FavoriteStore;

public final class FavoriteToggleListener implements View.OnClickListener {

    public final FaceAdapter adapter;
    public final FavoriteStore favorites;
    public final int id;
    public final FaceAdapter.FaceViewHolder holder;
    public final String title;
    public final int count;
    public final String lang;
    public final String size;
    public final String filename;
    public final String imagePath;
    public final String hash;

    public FavoriteToggleListener(FaceAdapter adapter, FavoriteStore favorites, int id, FaceAdapter.FaceViewHolder holder, String title, int count, String lang, String size, String filename, String imagePath, String hash) {
        this.adapter = adapter;
        this.favorites = favorites;
        this.id = id;
        this.holder = holder;
        this.title = title;
        this.count = count;
        this.lang = lang;
        this.size = size;
        this.filename = filename;
        this.imagePath = imagePath;
        this.hash = hash;
    }

    @Override
    public void onClick(View v) {
        // The store, not the current icon, decides which branch runs, so the icon always ends up
        // matching what was just saved.
        if (favorites.isFavorite(id)) {
            // FACE IN FAVORITES
            holder.favoriteButton.setImageResource(R.drawable.ic_baseline_favorite_border_24);
            // Removal needs only the id; the copied fields are used only when adding.
            favorites.removeFavorite(id);
        } else {
            // FACE NOT IN FAVORITES
            favorites.addFavorite(id, title, count, lang, size, filename, imagePath, hash);
            holder.favoriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            // Only adding gives feedback by toast; removal changes the icon silently.
            Toast.makeText(adapter.context, R.string.watchface_added_favorites, Toast.LENGTH_SHORT).show();
        }
    }
}
