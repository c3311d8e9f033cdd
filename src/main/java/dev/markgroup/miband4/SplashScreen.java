package dev.markgroup.miband4;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.callbacks.FaceApi;
import app.callbacks.FaceLookupCallback;

import w7.c0_2;

public class SplashScreen extends e.e_2 {
    public Context context;
    public FaceApi api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        context = getApplicationContext();

        Uri uri = getIntent().getData();

        c0_2.a_2 retrofitBuilder = new c0_2.a_2();
        retrofitBuilder.a("https://watchfaces.example/");
        x7.a_2 loggingInterceptor = x7.a_2.c();
        retrofitBuilder.c.add(loggingInterceptor);
        api = (FaceApi) retrofitBuilder.b().b();

        // Without a URI, nothing is requested and this screen stays open.
        if (uri != null) {
            String gid = uri.getLastPathSegment();
            // Only a last path segment of exactly 8 characters is looked up. Any other value shows
            // a toast and finishes.
            if (gid != null && gid.length() == 8) {
                api.getShareFace(gid, "true").f(new FaceLookupCallback(this));
            } else {
                Toast.makeText(context, R.string.splash_not_found, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
