/*
 * Builds the favourites screen once, at creation. FaceAdapter fills a three-column grid with
 * dp-based spacing from FavoriteStore's id-sorted list, and a back control closes the screen. The
 * list is read only in onCreate, so favourites changed while this screen stays alive don't show
 * until it is created again.
 */
package dev.markgroup.miband4.favorite;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActivityClickHandler;
import app.callbacks.FaceAdapter;

import data.FavoriteStore;

import decoration.GridSpacingDecoration;

import dev.markgroup.miband4.R;

import utils.LayoutHelper;

/**
 * Lists the stored favourites in the same grid as the main screen.
 */
public class FavoriteActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        recyclerView = findViewById(R.id.favorite_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(LayoutHelper.getItemSpacing(getResources())));
        recyclerView.setAdapter(new FaceAdapter(this, new FavoriteStore(this).getFavorites()));

        // ActivityClickHandler in mode 1 finishes this activity; the favourites screen test checks
        // isFinishing after the back click.
        findViewById(R.id.favorite_back).setOnClickListener(new ActivityClickHandler(this, 1));
    }
}
