package app.callbacks;

import android.content.Intent;
import android.view.View;

import dev.markgroup.miband4.FaceActivity;

public final class OpenFaceClickListener implements View.OnClickListener {

    public final FaceAdapter adapter;
    public final int id;
    public final String title;
    public final int count;
    public final String lang;
    public final String size;
    public final String filename;
    public final String imagePath;
    public final String hash;

    public OpenFaceClickListener(FaceAdapter adapter, int id, String title, int count, String lang, String size, String filename, String imagePath, String hash) {
        this.adapter = adapter;
        this.id = id;
        this.title = title;
        this.count = count;
        this.lang = lang;
        this.size = size;
        this.filename = filename;
        this.imagePath = imagePath;
        this.hash = hash;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context is used both to build the intent and to start it, so the new
        // screen is started from whatever context the adapter was created with.
        Intent intent = new Intent(adapter.context, FaceActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("count", count);
        intent.putExtra("lang", lang);
        intent.putExtra("size", size);
        intent.putExtra("filename", filename);
        // The field imagePath goes out under the key "image_path"; the key string, not the field
        // name, is what the receiver must use.
        intent.putExtra("image_path", imagePath);
        intent.putExtra("hash", hash);
        adapter.context.startActivity(intent);
    }
}
