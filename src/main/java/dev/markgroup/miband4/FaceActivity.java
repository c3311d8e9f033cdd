/*
 * Shows one face whose details arrive as intent extras, loads its thumbnail and tags over HTTP,
 * and wires up the download, share, favourite, close and storage buttons. onCreate reads the
 * extras into fields and registers a download-complete receiver that onDestroy unregisters. When
 * the "purchase" preference is set, onCreate enables the download button at once. Otherwise it
 * shows a banner container and calls loadRewardedAd, which keeps that button disabled until the ad
 * loads or fails. setButtonEnabled keeps each button's enabled state and tint in step, and the
 * remaining methods write downloaded data through the ContentResolver or DownloadManager.
 */
package dev.markgroup.miband4;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Xml;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import adclient.AdsRegistry;

import ads.AdLoadError;
import ads.AdRequestSpec;
import ads.BannerView;

import adsinternal.AdExecutors;
import adsinternal.AdFlags;
import adsinternal.AdLog;
import adsinternal.AdSwitches;
import adsinternal.RewardAdLoader;

import common.Checks;

import app.callbacks.AdGateClickListener;
import app.callbacks.FaceAdSetupTask;
import app.callbacks.FaceApi;
import app.callbacks.FavoriteToggleClickListener;
import app.callbacks.FinishActivityClickListener;
import app.callbacks.ShareFaceClickListener;
import app.callbacks.SkinDownloadTask;
import app.callbacks.StoragePermissionClickListener;
import app.callbacks.TagsLoadCallback;
import app.callbacks.UrlDownloader;

import data.FavoriteStore;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlSerializer;

import rewarded.RewardAd;
import rewarded.RewardAdLoadCallback;
import rewarded.RewardAdLoadTask;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FaceActivity extends AppCompatActivity {

    public Uri treeUri;
    public static final int placeholderId = 0;
    public boolean downloadStarted = false;

    /**
     * fileName is filename with ".bin" appended; filename is the raw extra, so the two must not be
     * swapped.
     */
    public String imagePath, fileName, filename, hash, faceTitle, healthAppPackage;
    public SharedPreferences prefs;
    public ChipGroup chipGroup;
    public int faceId;
    public FaceApi apiService;
    public ContentResolver contentResolver;
    public FloatingActionButton downloadButton;
    public Dialog loadingDialog;
    public FrameLayout adContainer;
    public RewardAd rewardedAd;
    /**
     * Starts at 0 and becomes 1 when the purchase flag is set or the rewarded ad fails to load.
     */
    public int adState = 0;
    public BannerView adView;
    public BroadcastReceiver downloadReceiver;



    /**
     * Shows a dialog that cannot be cancelled, then runs SkinDownloadTask on a new single-thread
     * executor with the current time in milliseconds as a decimal digit string. The dialog is kept
     * in loadingDialog, so it must be dismissed through that field.
     */
    public final void showLoadingDialog(){

        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        String timeStamp = Long.toString(System.currentTimeMillis());

        Executors.newSingleThreadExecutor().execute(new SkinDownloadTask(this, timeStamp));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);

        contentResolver = this.getContentResolver();
        // Default tree URI for Android/data on primary storage, with ":" and "/" URL-encoded;
        // onActivityResult can later replace it with the granted URI.
        treeUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
        healthAppPackage = "com.xiaomi.hm.health";


        prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);


        Bundle extras = getIntent().getExtras();
        // The activity must be started with extras; for a missing key, Bundle returns 0 from
        // getInt and null from getString.
        faceId = extras.getInt("id");
        faceTitle = extras.getString("title");
        filename = extras.getString("filename");
        imagePath = extras.getString("image_path");

        int faceCount = extras.getInt("count");
        String faceLang = extras.getString("lang");
        String faceSize = extras.getString("size");
        // hash may be null, and the share button is disabled further down in that case.
        hash = extras.getString("hash");

        // For example, a filename of "abc" gives "abc.bin", which downloadFace uses as both the
        // title and the saved file name.
        fileName = filename + ".bin";

        downloadButton = findViewById(R.id.float_download);

        // The receiver shows a snackbar for every DownloadManager completion broadcast, because it
        // does not check the download id. onDestroy unregisters it.
        registerReceiver(downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                ConstraintLayout constraintLayout = findViewById(R.id.face_container);
                String message = getString(R.string.file_downloaded_to) + " " + Environment.DIRECTORY_DOWNLOADS;

                Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG).show();

            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


        adContainer = findViewById(R.id.face_ad);


        // A stored purchase skips the ads entirely and leaves adView null, which the lifecycle
        // methods allow for.
        if (prefs.getBoolean("purchase", false)) {

            setButtonEnabled(downloadButton,true);
            adState = 1;

        } else {

            // Posting to the container defers FaceAdSetupTask to the UI thread's queue, so it runs
            // after onCreate has returned.
            adContainer.post(new FaceAdSetupTask(this));

            adContainer.setVisibility(View.VISIBLE);

            loadRewardedAd();

        }



        ImageView faceThumbnail = findViewById(R.id.face_thumbnail);

        TextView faceName = findViewById(R.id.face_name);
        TextView faceCountText = findViewById(R.id.face_count);
        TextView faceSizeText = findViewById(R.id.face_size);
        TextView faceLangText = findViewById(R.id.face_lang);

        final String thumbURL = new StringBuilder("http://watchfaces.example/images/").append(imagePath).toString();

        Glide.with(this)
                .load(thumbURL)
                .apply(new RequestOptions().override(120,240))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .fitCenter()
                .into(faceThumbnail);

        faceName.setText(faceTitle);
        faceCountText.setText(String.valueOf(faceCount));
        faceSizeText.setText(faceSize);
        faceLangText.setText(faceLang);


        FloatingActionButton fab = findViewById(R.id.fab_face);
        fab.setOnClickListener(new StoragePermissionClickListener(this));


        downloadButton.setOnClickListener(new AdGateClickListener(this));

        FloatingActionButton favoriteButton = findViewById(R.id.float_like);
        FavoriteStore favoriteStore = new FavoriteStore(this);

        boolean isFavorite = favoriteStore.isFavorite(faceId);


        if(isFavorite){
            favoriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);

            // store the details of a face that is already a favorite
            favoriteStore.updateFavorite(faceId, faceTitle, faceCount, faceLang, faceSize, filename, imagePath, hash);

        }

        // The count, language and size exist only as locals here, so they are handed to the
        // listener directly.
        favoriteButton.setOnClickListener(new FavoriteToggleClickListener(this,favoriteStore,favoriteButton, faceCount, faceLang, faceSize));



        FloatingActionButton helloButton = findViewById(R.id.float_hello);
        helloButton.setOnClickListener(new FinishActivityClickListener(this));



        FloatingActionButton shareButton = findViewById(R.id.float_share);

        // A disabled button does not deliver clicks, so the listener attached next only fires when
        // hash is present.
        if(hash == null){
            setButtonEnabled(shareButton, false);
        }

        shareButton.setOnClickListener(new ShareFaceClickListener(this));

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("http://watchfaces.example/");
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(converterFactory);

        Retrofit restClient =
                builder
                        .build();

        // Retrofit builds the FaceApi implementation from its annotations and uses Gson to turn
        // responses into objects.
        apiService = restClient.create(FaceApi.class);

        // chipGroup is assigned before the tag request is enqueued, so the field is already set
        // when TagsLoadCallback runs.
        chipGroup = findViewById(R.id.face_chips);

        apiService.getTags(faceId).enqueue(new TagsLoadCallback(this));

    }

    /**
     * Loads the URL through Glide as an animated GIF and writes its first frame to uri.
     * onLoadCleared does nothing because the frame is written at once and never kept.
     */
    public final void saveThumbnail(String url, final Uri uri) {

        RequestBuilder<GifDrawable> gifRequest = Glide.with(this)
                .asGif()
                .load(url);

        gifRequest.into(
                new CustomTarget<GifDrawable>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                        Bitmap firstFrame = resource.getFirstFrame();
                        saveImageToGallery(firstFrame, uri);
                    }
                });

    }


    /**
     * PNG is lossless, so the quality of 100 has no effect. Any failure is printed and not passed
     * to the caller.
     */
    private void saveImageToGallery(Bitmap bitmap, Uri uri) {
        try {

            OutputStream fos = getContentResolver().openOutputStream(uri);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void downloadFace() {

        String fileDownloadLinkString = new StringBuilder("https://watchfaces.example/download.php?id=").append(faceId).toString();
        Uri fileDownloadUri = Uri.parse(fileDownloadLinkString);

        DownloadManager.Request request = new DownloadManager.Request(fileDownloadUri);
        request.setTitle(fileName);
        request.setDescription(getString(R.string.download_wait));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The charging and metered-network settings exist only from API 24, so older devices keep
        // the defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresCharging(false);
            request.setAllowedOverMetered(true);
        }

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setAllowedOverRoaming(true);

        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
    }


    /**
     * Disables the download button, then loads a rewarded ad. It uses the background executor when
     * both the background-loading switch and flag are true, and loads on the UI thread otherwise.
     * Both callbacks re-enable the button, so it never stays disabled after a load finishes.
     */
    public final void loadRewardedAd() {

        setButtonEnabled(downloadButton, false);

        AdRequestSpec.Builder builder1 = new AdRequestSpec.Builder();
        AdRequestSpec adRequest1 = new AdRequestSpec(builder1);
        String adapterId = getString(R.string.admob_id_rewarded);
        RewardAdLoadCallback loadCallback = new FaceActivityHost(this) {
            @Override
            public void onAdFailedToLoad(AdLoadError loadAdError) {
                // On failure, adState is set to 1 and no ad object is kept.
                rewardedAd = null;
                adState = 1;
                setButtonEnabled(downloadButton, true);
            }

            @Override
            public void onAdLoaded(RewardAd loadedAd) {
                setButtonEnabled(downloadButton, true);
                rewardedAd = loadedAd;
                // The content callback is attached as soon as the ad arrives, before the ad can be
                // shown.
                rewardedAd.setContentCallback(new FaceActivityCallback(this));
            }

        };
        // The ad unit id must be non-null and the call must come from the main thread; both checks
        // run before either load path.
        Checks.checkNotNull(adapterId, "AdUnitId cannot be null.");
        Checks.checkMainThread("#008 Must be called on the main UI thread.");
        AdFlags.initialize(this);
        if (((Boolean) AdSwitches.backgroundLoading.get()).booleanValue()) {
            if (((Boolean) AdsRegistry.instance.flagReader.read(AdFlags.BACKGROUND_LOADING)).booleanValue()) {
                RewardAdLoadTask loadTask = new RewardAdLoadTask(this, adapterId, adRequest1, loadCallback);
                AdExecutors.background.execute(loadTask);
                return;
            }
        }
        AdLog.debug("Loading on UI thread");
        new RewardAdLoader(this, adapterId).load(adRequest1.requestData,loadCallback);

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Only results for request code 315 with RESULT_OK are handled. A returned URI is accepted
        // only if it equals the Android/data tree string exactly; any other choice leaves treeUri
        // unchanged.
        if (requestCode == 315 && resultCode == RESULT_OK) {

            if((resultData != null) && resultData.getData().toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")) {

                treeUri = resultData.getData();
                // Taking a persistable grant keeps read and write access to the tree after the app
                // restarts.
                contentResolver.takePersistableUriPermission(treeUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            }

        }
    }





    @Override
    public void onDestroy() {
        // adView is null when the purchase skipped the ads or the banner has not been set up, so
        // each lifecycle hook checks it.
        if (adView != null) {
            adView.destroy();
        }
        // This pairs with registerReceiver in onCreate.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }



    /**
     * Writes a UTF-8 XML document whose watch_skin_info root holds name (faceTitle) and
     * time_stamp. endDocument closes the root tag that is left open. The try-with-resources block
     * closes the stream, and IO errors are only printed.
     */
    public final void writeFaceInfoXml(Uri infoUri, String timeStamp){

        try (OutputStream fos = this.getContentResolver().openOutputStream(infoUri)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(fos, "UTF-8");
            // The second argument writes standalone="yes" into the XML declaration.
            serializer.startDocument(null, Boolean.valueOf(true));
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startTag(null, "watch_skin_info");
            serializer.startTag(null, "name");
            serializer.text(faceTitle);
            serializer.endTag(null, "name");
            serializer.startTag(null, "time_stamp");
            serializer.text(timeStamp);
            serializer.endTag(null, "time_stamp");
            serializer.endDocument();
            serializer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Opens the output stream on the calling thread and hands it to UrlDownloader on a new
     * single-thread executor. This method never closes the stream; that is left to UrlDownloader.
     */
    public final void writeFileAsync(Uri swatchUri, String downloadURL) {
        try {

            OutputStream fos = this.getContentResolver().openOutputStream(swatchUri);
            Executors.newSingleThreadExecutor().execute(new UrlDownloader(downloadURL, fos));

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * A disabled button is always gray80. An enabled one uses endblue_night in night mode and
     * endblue otherwise, including when the night mode is undefined.
     */
    public final void setButtonEnabled(FloatingActionButton button, Boolean enabled){

        /*this codes toggle colors of download button in night mode*/
        int uiMode = getResources().getConfiguration().uiMode;
        int nightMask = uiMode & Configuration.UI_MODE_NIGHT_MASK;

        int buttonColorResource;

        switch (nightMask) {
            case Configuration.UI_MODE_NIGHT_NO:
                if (enabled) {
                    buttonColorResource =  R.color.endblue;
                } else {
                    buttonColorResource = R.color.gray80;

                }
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                if (enabled) {
                    buttonColorResource = R.color.endblue_night;
                } else {
                    buttonColorResource = R.color.gray80;

                }
                break;
            default:
                if (enabled) {
                    buttonColorResource =  R.color.endblue;
                } else {
                    buttonColorResource = R.color.gray80;

                }
                break;
        }

        button.setEnabled(enabled);
        // Resources.getColor with a theme argument exists only from API 23.
        button.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(buttonColorResource, getTheme())));

    }


}
