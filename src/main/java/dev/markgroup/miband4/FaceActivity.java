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
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.BaseTransientBottomBar$e;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;

import adclient.AdsRegistry;

import ads.AdLoadError;
import ads.AdRequestSpec;
import ads.BannerView;

import adsinternal.AdExecutors;
import adsinternal.AdFlag;
import adsinternal.AdFlags;
import adsinternal.AdLog;
import adsinternal.AdSwitches;
import adsinternal.RewardAdLoader;

import appcompat.ContextHolder;

import common.Checks;

import converter.ConverterFactory;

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

import favorites.FavoriteStore;

import gif.GifImage;

import imageload.CacheStrategy;
import imageload.TextJoin;

import imagerequest.ImageOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlSerializer;

import rest.RestClient;

import rewarded.RewardAd;
import rewarded.RewardAdLoadCallback;
import rewarded.RewardAdLoadTask;

import setup.ActivitySetup;

import target.ImageTarget;

public class FaceActivity extends ContextHolder {

    public Uri treeUri;
    public static final int placeholderId = 0;
    public boolean downloadStarted = false;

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
    public int adState = 0;
    public BannerView adView;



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
        treeUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
        healthAppPackage = "com.xiaomi.hm.health";


        prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);


        Bundle extras = getIntent().getExtras();
        faceId = extras.getInt("id");
        faceTitle = extras.getString("title");
        filename = extras.getString("filename");
        imagePath = extras.getString("image_path");

        int faceCount = extras.getInt("count");
        String faceLang = extras.getString("lang");
        String faceSize = extras.getString("size");
        hash = extras.getString("hash");

        fileName = TextJoin.join(new StringBuilder(), filename, ".bin");

        downloadButton = findViewById(R.id.float_download);

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                ConstraintLayout constraintLayout = findViewById(R.id.face_container);
                String message = getString(R.string.file_downloaded_to) + " " + Environment.DIRECTORY_DOWNLOADS;

                // show a snackbar on the nearest CoordinatorLayout, or else on the content FrameLayout
                View view = constraintLayout;
                ViewGroup snackbarParent = null;
                while (true) {
                    if (view instanceof CoordinatorLayout) {
                        snackbarParent = (ViewGroup) view;
                        break;
                    }
                    if (view instanceof FrameLayout) {
                        if (view.getId() == android.R.id.content) {
                            snackbarParent = (ViewGroup) view;
                            break;
                        }
                        snackbarParent = (ViewGroup) view;
                    }
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        view = parent instanceof View ? (View) parent : null;
                    }
                    if (view == null) {
                        break;
                    }
                }
                if (snackbarParent == null) {
                    throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                }

                Context parentContext = snackbarParent.getContext();
                LayoutInflater inflater = LayoutInflater.from(parentContext);
                TypedArray styleAttributes = parentContext.obtainStyledAttributes(Snackbar.r);
                int firstStyle = styleAttributes.getResourceId(0, -1);
                int secondStyle = styleAttributes.getResourceId(1, -1);
                styleAttributes.recycle();
                boolean hasContentStyles = firstStyle != -1 && secondStyle != -1;
                SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(hasContentStyles
                        ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, snackbarParent, false);
                Snackbar snackbar = new Snackbar(parentContext, snackbarParent, contentLayout, contentLayout);
                ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView().setText(message);
                snackbar.e = 0;

                SnackbarManager manager = SnackbarManager.b();
                int duration = snackbar.j();
                BaseTransientBottomBar$e callback = snackbar.m;
                synchronized (manager.a) {
                    if (manager.c(callback)) {
                        SnackbarManager.SnackbarRecord current = manager.c;
                        current.b = duration;
                        manager.b.removeCallbacksAndMessages(current);
                        manager.g(manager.c);
                    } else {
                        if (manager.d(callback)) {
                            manager.d.b = duration;
                        } else {
                            manager.d = new SnackbarManager.SnackbarRecord(duration, callback);
                        }
                        SnackbarManager.SnackbarRecord current = manager.c;
                        if (current == null || !manager.a(current, 4)) {
                            manager.c = null;
                            manager.h();
                        }
                    }
                }

            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


        adContainer = findViewById(R.id.face_ad);


        if (prefs.getBoolean("purchase", false)) {

            setButtonEnabled(downloadButton,true);
            adState = 1;

        } else {

            adContainer.post(new FaceAdSetupTask(this));

            adContainer.setVisibility(View.VISIBLE);

            loadRewardedAd();

        }



        ImageView faceThumbnail = findViewById(R.id.face_thumbnail);

        TextView faceName = findViewById(R.id.face_name);
        TextView faceCountText = findViewById(R.id.face_count);
        TextView faceSizeText = findViewById(R.id.face_size);
        TextView faceLangText = findViewById(R.id.face_lang);

        final String thumbURL = androidx.activity.result.a_2.a("http://watchfaces.example/images/").append(imagePath).toString();

        Glide.b(this).o.c(this)
                .m(thumbURL)
                .a(new ImageOptions().size(120,240))
                .g(CacheStrategy.DEFAULT)
                .b()
                .C(faceThumbnail);

        faceName.setText(faceTitle);
        faceCountText.setText(String.valueOf(faceCount));
        faceSizeText.setText(faceSize);
        faceLangText.setText(faceLang);


        FloatingActionButton fab = findViewById(R.id.fab_face);
        fab.setOnClickListener(new StoragePermissionClickListener(this));


        ActivitySetup.apply(this);

        downloadButton.setOnClickListener(new AdGateClickListener(this));

        FloatingActionButton favoriteButton = findViewById(R.id.float_like);
        FavoriteStore favoriteStore = new FavoriteStore(this);

        boolean isFavorite = favoriteStore.isFavorite(faceId);


        if(isFavorite){
            favoriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);

            // store the details of a face that is already a favorite
            favoriteStore.saveFavorite(faceId, faceTitle, faceCount, faceLang, faceSize, fileName, imagePath, hash);

        }

        favoriteButton.setOnClickListener(new FavoriteToggleClickListener(this,favoriteStore,favoriteButton, faceCount, faceLang, faceSize));



        FloatingActionButton helloButton = findViewById(R.id.float_hello);
        helloButton.setOnClickListener(new FinishActivityClickListener(this));



        FloatingActionButton shareButton = findViewById(R.id.float_share);

        if(hash == null){
            setButtonEnabled(shareButton, false);
        }

        shareButton.setOnClickListener(new ShareFaceClickListener(this));

        RestClient.Builder builder = new RestClient.Builder();
        builder.baseUrl("http://watchfaces.example/");
        ConverterFactory converterFactory = ConverterFactory.create();
        builder.converterFactories.add(converterFactory);

        RestClient restClient =
                builder
                        .build();

        apiService = (FaceApi) restClient.createService();

        chipGroup = findViewById(R.id.face_chips);

        apiService.getTags(faceId).enqueue(new TagsLoadCallback(this));

    }

    public final void saveThumbnail(String url, final Uri uri) {

        RequestBuilder gifRequest = Glide.b(this).o.c(this)
                .k(GifImage.class)
                .a(RequestManager.u)
                .D(url);

        gifRequest.B(
                new ImageTarget<GifImage>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Object resource) {
                        Bitmap firstFrame = ((GifImage) resource).firstFrame();
                        saveImageToGallery(firstFrame, uri);
                    }
                },
                gifRequest);

    }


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

        String fileDownloadLinkString = androidx.activity.result.a_2.a("http://watchfaces.example/download.php?id=").append(faceId).toString();
        Uri fileDownloadUri = Uri.parse(fileDownloadLinkString);

        DownloadManager.Request request = new DownloadManager.Request(fileDownloadUri);
        request.setTitle(fileName);
        request.setDescription(getString(R.string.download_wait));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresCharging(false);
            request.setAllowedOverMetered(true);
        }

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setAllowedOverRoaming(true);

        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
    }


    public final void loadRewardedAd() {

        setButtonEnabled(downloadButton, false);

        AdRequestSpec.Builder builder1 = new AdRequestSpec.Builder();
        AdRequestSpec adRequest1 = new AdRequestSpec(builder1);
        String adapterId = getString(R.string.admob_id_rewarded);
        RewardAdLoadCallback loadCallback = new RewardAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdLoadError loadAdError) {
                rewardedAd = null;
                adState = 1;
                setButtonEnabled(downloadButton, true);
            }

            @Override
            public void onAdLoaded(Object loadedAd) {
                RewardAd rewardedAd1 = (RewardAd) loadedAd;
                setButtonEnabled(downloadButton, true);
                rewardedAd = rewardedAd1;
                rewardedAd.setContentCallback(new FaceActivityCallback(this));
            }

        };
        Checks.checkNotNull(adapterId, "AdUnitId cannot be null.");
        Checks.checkMainThread("#008 Must be called on the main UI thread.");
        AdFlags.initialize(this);
        if (((Boolean) AdSwitches.backgroundLoading.get()).booleanValue()) {
            AdFlag adFlag = AdFlags.BACKGROUND_LOADING;
            if (((Boolean) AdsRegistry.instance.flagReader.read(adFlag)).booleanValue()) {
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

        if (requestCode == 315 && resultCode == RESULT_OK) {

            if((resultData != null) && resultData.getData().toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")) {

                treeUri = resultData.getData();
                contentResolver.takePersistableUriPermission(treeUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            }

        }
    }





    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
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



    public final void writeFaceInfoXml(Uri infoUri, String timeStamp){

        try {
            OutputStream fos = this.getContentResolver().openOutputStream(infoUri);
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(fos, "UTF-8");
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
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    public final void writeFileAsync(Uri swatchUri, String downloadURL) {
        try {

            OutputStream fos = this.getContentResolver().openOutputStream(swatchUri);
            Executors.newSingleThreadExecutor().execute(new UrlDownloader(downloadURL, fos));

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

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
        button.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(buttonColorResource, getTheme())));

    }


}
