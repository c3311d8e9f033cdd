package app.callbacks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import dev.markgroup.miband4.Face;
import dev.markgroup.miband4.R;

import java.util.List;

import data.FavoriteStore;

public final class FaceAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<Face> faces;

    public FaceAdapter(Context context, List<Face> faces) {
        this.context = context;
        this.faces = faces;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.face_card, parent, false);
        return new FaceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FaceViewHolder h = ((FaceViewHolder) holder);
        // Each field is read once into locals so the same values go to the views, the favorite
        // refresh and both listeners.
        Face currentItem = this.faces.get(position);

        int id = currentItem.getId();
        String title = currentItem.getName();
        int count = currentItem.getCount();
        String lang = currentItem.getLang();
        String size = currentItem.getSize();
        String filename = currentItem.getFilename();
        String imagePath = currentItem.getImagePath();
        String hash = currentItem.getHash();

        h.title.setText(title);
        h.langText.setText(lang);

        // IMAGE LOADER
        Glide
                .with(this.context)
                .load("https://watchfaces.example/images/" + imagePath)
                .apply(new RequestOptions().override(120, 240))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(h.thumbnail);

        // LOAD FAVORITES MANAGER
        FavoriteStore favorites = new FavoriteStore(this.context);

        // LOAD FAVORITES
        if (favorites.isFavorite(id)) {
            // Only the filled icon is set here; the bordered icon comes from the layout or from a
            // toggle. For a face that is already a favorite, its stored fields are rewritten with
            // the list's current values.
            h.favoriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            favorites.updateFavorite(id, title, count, lang, size, filename, imagePath, hash);
        }

        h.cardView.setOnClickListener(
            new OpenFaceClickListener(
                this,
                id, title, count, lang, size,
                filename, imagePath, hash
            )
        );

        h.favoriteButton.setOnClickListener(
            new FavoriteToggleListener(
                this,
                favorites, id, h, title, count, lang, size,
                filename, imagePath, hash
            )
        );

        // keep this holder from being recycled
        h.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a null list gives 0 and shows nothing.
        if (this.faces != null)
            return this.faces.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
    }

    @Override
    public long getItemId(int position) {
        // NO_ID means the adapter gives no stable ids, so RecyclerView cannot match rows across
        // data changes by id.
        return RecyclerView.NO_ID;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning true tells RecyclerView to recycle a holder even though it still has transient
        // state such as a running animation.
        return true;
    }

    public void clearFaces() {
        // Clearing only touches the list; it does not notify the RecyclerView on its own.
        if (!(this.faces == null || this.faces.isEmpty())) {
            this.faces.clear();
        }
    }

    public static final class FaceViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final TextView langText;
        public final ImageView thumbnail;
        public final ImageView favoriteButton;
        public final CardView cardView;

        /**
         * Each view is looked up once per holder, so binds reuse these references rather than
         * searching the layout again.
         */
        public FaceViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.thumbnail = itemView.findViewById(R.id.thumbnail);
            this.cardView = itemView.findViewById(R.id.card_view);
            this.langText = itemView.findViewById(R.id.card_lang);
            this.favoriteButton = itemView.findViewById(R.id.favorite_button);
        }
    }
}
