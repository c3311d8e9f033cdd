/*
 * Shows a paged grid of faces fetched from a web API and runs the "premium" in-app purchase around
 * it. onCreate restores the filter state from the "app_prefs" preferences, builds the grid and the
 * Retrofit client, and starts the first page load and an update check. It shows ads only while the
 * "purchase" flag is false, and it connects a billing client whose purchase list goes to
 * handlePurchases. loadFaces appends each answered page to the adapter's list, and the scroll
 * listener calls it again with the current item count as the offset. Purchases found at setup,
 * purchases reported to y and purchases from a new flow all pass through handlePurchases, which
 * verifies them, acknowledges them and stores the result with setPurchased.
 */
package dev.markgroup.miband4;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ads.BannerView;

import app.callbacks.BillingPurchaseLauncher;
import app.callbacks.DismissDialogClickListener;
import app.callbacks.FaceAdapter;
import app.callbacks.FaceApi;
import app.callbacks.MainAdSetupTask;
import app.callbacks.MainNavigationListener;
import app.callbacks.MainSwipeRefreshListener;
import app.callbacks.PurchaseResultListener;
import app.callbacks.UpdateCheckCallback;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.j_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import decoration.GridSpacingDecoration;

import e2.d_2;
import e2.k_2;
import e2.o_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import utils.LayoutHelper;
import utils.PurchaseVerifier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity implements d_2 {

    /**
     * Holds the filters of the last answered loadFaces call, and the scroll listener pages on with
     * them. Because these fields are static, they outlive an activity recreate within the same
     * process.
     */
    public static String sort;
    public static String tags;
    public static String langs;

    /**
     * Built in onCreate before the first loadFaces call, which needs it.
     */
    public FaceApi api;

    /**
     * Both fields point at the "app_prefs" file. One prefsEditor is reused for the sort default
     * and for every setPurchased write.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public RecyclerView recyclerView;
    public LinearLayout noResultsLayout;
    public GridLayoutManager layoutManager;
    /**
     * After each response this points at that page's body. The grid itself shows adapter.faces,
     * which loadFaces appends to.
     */
    public List<Face> faces;
    public FaceAdapter adapter;
    public BannerView adView;
    public FrameLayout adContainer;

    public Dialog loadingDialog;

    public com.android.billingclient.api.b_2 billingClient;
    /**
     * Receives acknowledgement results from handlePurchases, either at once or later when the
     * request was queued.
     */
    public final PurchaseResultListener purchaseListener = new PurchaseResultListener(this);

    public String[] langItems;
    public String[] tagItems;
    /**
     * Parallel to langItems and tagItems by index. When restored from preferences, their length
     * comes from the saved "_size" entry (0 if none was saved), not from the item arrays.
     */
    public boolean[] langChecked;
    public boolean[] tagChecked;
    /**
     * Indexes of the checked entries, rebuilt from the check arrays in onCreate.
     */
    public ArrayList<Integer> selectedLangIds = new ArrayList<>();
    public ArrayList<Integer> selectedTagIds = new ArrayList<>();

    /**
     * Stores name_size plus one boolean per index. For example, "sort_tag" with [true, false]
     * writes sort_tag_size=2, sort_tag_0=true and sort_tag_1=false, which loadBooleanArray reads
     * back. apply() saves to disk asynchronously.
     */
    public void saveBooleanArray(boolean[] array, String name) {
        SharedPreferences.Editor editor = getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit();

        editor.putInt(name + "_size", array.length);

        for (int i = 0; i < array.length; i++) {
            editor.putBoolean(name + "_" + i, array[i]);
        }

        editor.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // First launch is detected by the absent "is_launch" flag. The flag is written as soon as
        // the dialog is shown, so the dialog appears once even if its button is never pressed.
        boolean is_launch = prefs.getBoolean("is_launch", false);

        if (!is_launch) {
            final Dialog luckyDialog = new Dialog(this);
            luckyDialog.setContentView(R.layout.dialog_firstlaunch);
            luckyDialog.show();

            Button btn = luckyDialog.findViewById(R.id.firstlaunch_button);
            btn.setOnClickListener(new DismissDialogClickListener(luckyDialog));

            prefs.edit().putBoolean("is_launch", true).apply();
        }

        recyclerView = findViewById(R.id.recycler_view);
        noResultsLayout = findViewById(R.id.no_results);
        faces = new ArrayList<>();
        adapter = new FaceAdapter(this, faces);
        langItems = getResources().getStringArray(R.array.langs_items);
        langChecked = new boolean[langItems.length];
        tagItems = getResources().getStringArray(R.array.tags_items);
        tagChecked = new boolean[tagItems.length];

        // Looks up the id resource named sort_date_desc at runtime and stores it as "sort" on
        // every create, so each start begins from that sort choice.
        int sort_default = getResources().getIdentifier("sort_date_desc", "id", getPackageName());
        prefsEditor.putInt("sort", sort_default).apply();

        // Configure layout manager
        layoutManager = new GridLayoutManager(this, 3);
        // The layout manager has three columns, and the scroll listener asks it for the last fully
        // visible position.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(LayoutHelper.getItemSpacing(getResources())));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load the next page once the last item is fully visible
                // With no view found the position is -1. That still matches the check below
                // whenever getItemCount() returns 0.
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // For example, with 30 items, position 29 being fully visible calls loadFaces at
                // offset 30 with the static filters. loadFaces appends only while that offset
                // still equals the list size, so repeated triggers at the same position add the
                // page once.
                if (lastVisibleItem == adapter.getItemCount() - 1) {
                    loadFaces(adapter.getItemCount(), langs, sort, tags, false);
                }
            }
        });

        // SplashScreen builds its client with the same base URL and converter; keep the two in
        // step.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://watchfaces.example/");
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        retrofitBuilder.addConverterFactory(converterFactory);
        // Retrofit's create returns an implementation of the calls declared in FaceApi.
        api = retrofitBuilder.build().create(FaceApi.class);

        // When a remember flag is set, the saved string replaces the static filter; otherwise any
        // value left by an earlier load stays.
        boolean tag_remember = prefs.getBoolean("tag_remember", false);
        boolean lang_remember = prefs.getBoolean("lang_remember", false);
        if (tag_remember) tags = (prefs.getString("select_tags", null));
        if (lang_remember) langs = (prefs.getString("select_langs", null));
        // The dialogs' check marks come back with the remembered filters.
        if (tag_remember) tagChecked = loadBooleanArray("sort_tag");
        if (lang_remember) langChecked = loadBooleanArray("sort_lang");
        // ... and so do the index lists that the OK listeners build the filters from.
        for (int i = 0; i < tagChecked.length; i++) if (tagChecked[i]) selectedTagIds.add(i);
        for (int i = 0; i < langChecked.length; i++) if (langChecked[i]) selectedLangIds.add(i);

        // The dialog cannot be cancelled by the user and is dismissed in loadFaces' onResponse.
        showLoadingDialog();

        // Load faces
        loadFaces(0, langs, sort, tags, false);

        // Check for updates on the server

        api.getUpdate(getString(R.string.lang_code)).enqueue(new UpdateCheckCallback(this));

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        adContainer = findViewById(R.id.main_ad);

        // "purchase" is the flag that setPurchased writes. When it is false, ad setup is posted to
        // the container's message queue and the container is made visible.
        boolean purchase_mode = prefs.getBoolean("purchase", false);

        if (!purchase_mode) {
            // Initialize ads only in free version
            adContainer.post(new MainAdSetupTask(this));
            adContainer.setVisibility(View.VISIBLE);
        }

        billingClient = new com.android.billingclient.api.b_2(true, this, this);
        // On code 0 the client's current purchase list is handled, and an empty or null list
        // stores false, so ads return on the next create. Any other code leaves the stored flag
        // unchanged.
        billingClient.c(new e2.b_2() {
            @Override
            public void a(com.android.billingclient.api.c_2 billingResult) {
                int responseCode = billingResult.a;
                if (responseCode == 0) {
                    List<Purchase> purchases = billingClient.b().a;
                    if (purchases != null && purchases.size() > 0) {
                        handlePurchases(purchases);
                    } else {
                        setPurchased(false);
                    }
                }
            }

            @Override
            public void b() {

            }

        });

        navigation.setOnItemSelectedListener(new MainNavigationListener(this));

        SwipeRefreshLayout refreshLayout = findViewById(R.id.main_swipe);
        refreshLayout.setOnRefreshListener(new MainSwipeRefreshListener(this, refreshLayout));
    }

    @Override
    public void onDestroy() {
        // The billing connection is ended inline. Each step in the try runs in order, and an
        // exception from any step is logged and skips the rest, while finally still sets client.a
        // to 3.
        if (billingClient != null) {
            com.android.billingclient.api.b_2 client = billingClient;
            try {
                client.d.a();
                if (client.h != null) {
                    com.android.billingclient.api.b_2.a_2 connection = client.h;
                    // c and b are written while holding connection.a, so code that synchronizes on
                    // the same object sees both changes together.
                    synchronized (connection.a) {
                        connection.c = null;
                        connection.b = true;
                    }
                }
                // Unbinding happens only while both h and g are set; g is cleared either way.
                if (client.h != null && client.g != null) {
                    s4.a_2.c("BillingClient", "Unbinding from service.");
                    client.f.unbindService(client.h);
                    client.h = null;
                }
                client.g = null;
                ExecutorService executorService = client.q;
                if (executorService != null) {
                    executorService.shutdownNow();
                    client.q = null;
                }
            } catch (Exception e) {
                String message = String.valueOf(e);
                s4.a_2.f("BillingClient", (new StringBuilder(48 + message.length())).append("There was an exception while ending connection: ").append(message).toString());
            } finally {
                client.a = 3;
            }
        }
        // The null check covers runs where no banner was created. The banner is destroyed before
        // super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler. If billingClient.a() is true, the product
     * query runs at once. Otherwise a new client replaces the field and the query runs from its
     * connection callback on code 0. Any other code shows a toast with the result's b text
     * appended.
     */
    public void purchase(View view) {
        if (billingClient.a()) {
            querySkuDetails();
        } else {
            // Start the setup sequence.
            billingClient = new com.android.billingclient.api.b_2(true, this, this);
            billingClient.c(new e2.b_2() {
                @Override
                public void a(com.android.billingclient.api.c_2 pbillingResult) {
                    int responseCode = pbillingResult.a;
                    if (responseCode == 0) {
                        // The BillingClient is setup and ready.
                        querySkuDetails();
                    } else {
                        // Issue connecting.
                        Toast.makeText(getApplicationContext(), "2131755201" + pbillingResult.b, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void b() {

                }
            });
        }
    }

    /**
     * Only purchases whose b() equals "premium" are acted on, and a() picks the path. A value of 1
     * goes through the signature check and then either acknowledgement or setPurchased(true); 2
     * shows a pending toast, and 0 stores false. Any other value is skipped.
     */
    public void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if ("premium".equals(purchase.b()) && purchase.a() == 1) {
                String originalJson = purchase.a;
                String signature = purchase.b;
                boolean verification = false;
                try {
                    // verify receives the two strings read from purchase.a and purchase.b, and an
                    // IOException leaves verification false.
                    verification = PurchaseVerifier.verify(originalJson, signature);
                } catch (IOException e) {
                    // Purchase verification = false
                }
                if (!verification) {
                    // Signature is not verified
                    Toast.makeText(getApplicationContext(), R.string.purchase_invalid, Toast.LENGTH_SHORT).show();
                    // return rather than continue, so one failed signature stops the loop and
                    // later purchases in the list are not handled.
                    return;
                }
                // optBoolean defaults to true, so a missing "acknowledged" key counts as
                // acknowledged and goes to the branch that stores the purchase.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    JSONObject jo = purchase.c;
                    // Reads "token", falls back to "purchaseToken", and gives "" when neither key
                    // exists, a case the TextUtils.isEmpty branch below handles.
                    String token = jo.optString("token", jo.optString("purchaseToken"));
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    e2.a_2 params = new e2.a_2();
                    params.a = token;

                    com.android.billingclient.api.b_2 billingClient2 = billingClient;
                    PurchaseResultListener listener = this.purchaseListener;
                    com.android.billingclient.api.c_2 result;
                    // The checks run in order: the client's a(), then an empty token, then the
                    // client's m flag. Each failure picks a fixed j_2 result that is handed
                    // straight to the listener.
                    if (!billingClient2.a()) {
                        result = j_2.k;
                    } else if (TextUtils.isEmpty(params.a)) {
                        // Purchase token is empty
                        s4.a_2.f("BillingClient", "Please provide a valid purchase token.");
                        result = j_2.h;
                    } else if (!billingClient2.m) {
                        result = j_2.b;
                    } else {
                        // A non-null return from e(...) means the request was queued with a 30000
                        // ms timeout and the listener answers later. continue then skips the
                        // immediate listener.onPurchaseFinished(result) call.
                        if (billingClient2.e(new e2.l_2(billingClient2, params, listener), 30000L, new o_2(listener)) == null) {
                            result = billingClient2.g();
                        } else
                            continue;
                    }
                    listener.onPurchaseFinished(result);
                    // The purchase needs to be acknowledged
                } else if (!prefs.getBoolean("purchase", false)) {
                    setPurchased(true);
                    Toast.makeText(getApplicationContext(), R.string.purchase_ok, Toast.LENGTH_SHORT).show();
                    recreate();
                }
            } else if ("premium".equals(purchase.b()) && purchase.a() == 2) {
                Toast.makeText(getApplicationContext(), R.string.purchase_pending, Toast.LENGTH_SHORT).show();
            } else if ("premium".equals(purchase.b()) && purchase.a() == 0) {
                setPurchased(false);
                Toast.makeText(getApplicationContext(), R.string.purchase_status_unknown, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks for the single "premium" product of type "inapp" and passes the answer to
     * BillingPurchaseLauncher. As with acknowledgement, a non-null return from e(...) returns
     * early. Otherwise the fixed or g() result goes to launchBillingFlow with a null list.
     */
    public void querySkuDetails() {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("premium");
        List<String> skus = new ArrayList<>(skuList);
        com.android.billingclient.api.b_2 billingClient1 = this.billingClient;
        BillingPurchaseLauncher listener = new BillingPurchaseLauncher(this);
        com.android.billingclient.api.c_2 result;
        if (!billingClient1.a()) {
            result = j_2.k;
        } else if (TextUtils.isEmpty("inapp")) {
            s4.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
            result = j_2.e;
        } else {
            ArrayList<e2.g_2> products = new ArrayList<>();
            for (String sku : skus) {
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                products.add(new e2.g_2(sku));
            }
            if (billingClient1.e(new com.android.billingclient.api.f(billingClient1, "inapp", products, listener), 30000L, new k_2(listener)) != null) {
                return;
            }
            result = billingClient1.g();
        }

        listener.launchBillingFlow(result, null);
    }

    /**
     * Code 0 with a list handles that list, and code 7 re-reads the client's own purchase list.
     * Code 1 shows the cancel toast. Anything else, including code 0 with a null list, shows the
     * error toast.
     */
    @Override
    public void y(com.android.billingclient.api.c_2 billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.a;
        if (responseCode == 0 && purchases != null) {
            handlePurchases(purchases);
        } else if (responseCode == 7) {
            // Item already owned
            List<Purchase> purchases2 = billingClient.b().a;
            if (purchases2 != null) {
                handlePurchases(purchases2);
            }
        } else if (responseCode == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            Toast.makeText(getApplicationContext(), R.string.purchase_canceled, Toast.LENGTH_SHORT).show();
        } else {
            // Handle any other error codes.
            Toast.makeText(getApplicationContext(), "2131755201" + billingResult.b, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the first occurrence of each element in order, comparing with equals through contains,
     * and returns a new list. For example, [2, 1, 2, 3, 1] gives [2, 1, 3].
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> yourArrayList) {
        ArrayList<T> uniqueList = new ArrayList<>();
        for (T element : yourArrayList) {
            if (!uniqueList.contains(element)) {
                uniqueList.add(element);
            }
        }
        return uniqueList;
    }

    /**
     * commit() writes synchronously, so the flag is on disk before a following recreate() reads it
     * in onCreate.
     */
    public void setPurchased(boolean purchase) {
        prefsEditor.putBoolean("purchase", purchase).commit();
    }

    /**
     * Each call creates a new dialog and replaces the field, and loadFaces dismisses whichever
     * dialog the field holds.
     */
    public void showLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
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
     * Works depth first, so children are removed before their directory; File.delete fails on a
     * non-empty directory. The results of delete are ignored.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Reads the keys saveBooleanArray writes. A missing size gives an empty array, and missing
     * entries read false.
     */
    public boolean[] loadBooleanArray(String name) {
        SharedPreferences prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

        int size = prefs.getInt(name + "_size", 0);

        boolean[] result = new boolean[size];

        for (int i = 0; i < size; i++) {
            result[i] = prefs.getBoolean(name + "_" + i, false);
        }

        return result;
    }

    /**
     * Results are only appended to adapter.faces, and only when offset is its size, so a new search
     * at offset 0 adds nothing unless that list is emptied first.
     */
    public void loadFaces(final int offset, final String langs, final String sort, final String tags, final boolean scroll) {
        // Each call enqueues one request. On Android, Retrofit delivers the callbacks on the main
        // thread, so onResponse can update views directly.
        api.getFaces(offset, langs, sort, tags).enqueue(new Callback<List<Face>>() {
            @Override
            public void onResponse(Call<List<Face>> call, Response<List<Face>> response) {
                faces = response.body();
                if (faces != null && !faces.isEmpty()) {
                    // A page that an earlier answer for the same offset already added is not added again
                    if (offset == adapter.faces.size()) adapter.faces.addAll(faces);
                    adapter.notifyDataSetChanged();
                    noResultsLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else if (offset == 0) {
                    recyclerView.setVisibility(View.GONE);
                    noResultsLayout.setVisibility(View.VISIBLE);
                }
                // The static filters change only after an answer, so paging keeps using the
                // filters of the last answered request.
                MainActivity.langs = langs;
                MainActivity.sort = sort;
                MainActivity.tags = tags;

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // When scroll is true, the grid jumps back to the first item after the update.
                if (scroll) {
                    recyclerView.scrollToPosition(0);
                }
            }

            // A failed request is sent again immediately with identical arguments.
            @Override
            public void onFailure(Call<List<Face>> call, Throwable t) {
                // Try again
                loadFaces(offset, langs, sort, tags, scroll);
            }
        });
    }
}
