package app.callbacks;

import android.content.Intent;
import android.view.View;

import dev.markgroup.miband4.FaceActivity;

public final class ShareFaceClickListener implements View.OnClickListener {

    public final FaceActivity activity;

    public ShareFaceClickListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = "http://watchfaces.example/f/" + activity.hash;

        Intent shareWithIntent = new Intent();
        shareWithIntent.setAction(Intent.ACTION_SEND);
        shareWithIntent.putExtra(Intent.EXTRA_TEXT, url);
        shareWithIntent.setType("text/plain");
        // A null title gives the chooser its default title.
        activity.startActivity(Intent.createChooser(shareWithIntent, null));
    }
}
