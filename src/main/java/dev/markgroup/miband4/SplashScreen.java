/*
 * Opens share links: it reads the intent's data URI and, when the last path segment is exactly
 * eight characters, asks the API for that shared face and hands the answer to FaceLookupCallback.
 * Any other segment shows a not-found toast and closes the screen.
 */
package dev.markgroup.miband4;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.FaceApi;
import app.callbacks.FaceLookupCallback;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashScreen extends AppCompatActivity {
    public Context context;
    public FaceApi api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        context = getApplicationContext();

        Uri uri = getIntent().getData();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://watchfaces.example/");
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        retrofitBuilder.addConverterFactory(converterFactory);
        api = retrofitBuilder.build().create(FaceApi.class);

        // With no data URI, nothing is requested and the screen stays open. A path ending in an
        // eight-character id sends getShareFace(id, "true"), while a seven-character one finishes.
        if (uri != null) {
            String gid = uri.getLastPathSegment();
            if (gid != null && gid.length() == 8) {
                api.getShareFace(gid, "true").enqueue(new FaceLookupCallback(this));
            } else {
                Toast.makeText(context, R.string.splash_not_found, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
