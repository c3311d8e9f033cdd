package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import dev.markgroup.miband4.Face;
import dev.markgroup.miband4.FaceActivity;
import dev.markgroup.miband4.R;
import dev.markgroup.miband4.SplashScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FaceLookupCallback implements Callback<Face> {

    public final SplashScreen screen;

    public FaceLookupCallback(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(Call<Face> call, Response<Face> response) {
        // Retrofit gives a null body for a non-success HTTP status as well as for an empty reply,
        // so both end in the toast.
        Face r = response.body();
        if (r != null) {
            Intent intent = new Intent(screen.context, FaceActivity.class);
            intent.putExtra("id", r.getId());
            intent.putExtra("title", r.getName());
            intent.putExtra("count", r.getCount());
            intent.putExtra("lang", r.getLang());
            intent.putExtra("size", r.getSize());
            intent.putExtra("filename", r.getFilename());
            intent.putExtra("image_path", r.getImagePath());
            intent.putExtra("hash", r.getHash());
            screen.startActivity(intent);
        } else {
            Toast.makeText(screen.context, R.string.splash_not_found, Toast.LENGTH_SHORT).show();
        }
        screen.finish();
    }

    @Override
    public void onFailure(Call<Face> call, Throwable t) {
        Toast.makeText(screen.context, R.string.splash_not_found, Toast.LENGTH_SHORT).show();
        screen.finish();
    }
}
