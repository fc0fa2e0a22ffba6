/*
 * Runs the coin store screen. It splits a comma-separated SKU list from Firebase Remote Config,
 * connects a billing client, and once setup reports OK loads the SKU details, sorted numerically,
 * into a three-column grid. Purchases from onPurchasesUpdated, onResume and the end of SKU loading
 * go through handlePurchase, which consumes each matched one and then posts it to the backend; the
 * coin count it returns is shown in txtCoins along with a dialog. onResume also logs out missing
 * or expired users and refreshes the wallet balance. Purchases are skipped until both skuList and
 * products are set, so those seen earlier are handled again once loading ends.
 */
package com.garteno.tikplus;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garteno.tikplus.adapter.StoreAdapter;
import com.garteno.tikplus.data.ApiClient;
import com.garteno.tikplus.data.MembersPlaceHolderApi;
import com.garteno.tikplus.helper.AnalyticsHelper;
import com.garteno.tikplus.listener.OnProductClickListener;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.model.OrderRequest;
import com.garteno.tikplus.model.OrderResponse;
import com.garteno.tikplus.model.Product;
import com.garteno.tikplus.model.Wallet;
import com.garteno.tikplus.system.SharedPref;
import com.garteno.tikplus.view.LoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.garteno.tikplus.activities.BaseActivity;
import unnamed.BillingLogger;
import unnamed.BillingResponse;
import unnamed.ConsumeRunnable;
import unnamed.ConsumeTimeoutRunnable;
import unnamed.PurchasesUpdatedReceiver;
import unnamed.ReceiverRegistry;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import unnamed.SkuDetailsTask;
import unnamed.SkuDetailsTimeoutRunnable;
import androidx.appcompat.app.AlertDialog;
import unnamed.gg;
import unnamed.hg;
import unnamed.ig;
import unnamed.kg;
import unnamed.lg;
import unnamed.mg;
import unnamed.ng;
import unnamed.og;
import unnamed.pg;
import unnamed.qg;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The activity is passed twice to the billing client constructor in setupBillingClient and
 * overrides onPurchasesUpdated, which is how purchase updates reach handlePurchase.
 */
public class StoreActivity extends BaseActivity implements og {
    public static final String TAG = StoreActivity.class.getSimpleName();
    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife.
     */
    public RecyclerView recyclerView;


    /**
     * Bound by ButterKnife in onCreate; written from onResume, from the wallet callback and from
     * the order callback, always as the latest coin count.
     */
    @BindView(R.id.txtCoins)
    public TextView txtCoins;

    @BindView(R.id.txtIAPDescription)
    public TextView txtIAPDescription;

    /**
     * Created in setupBillingClient during onCreate, before onResume, loadAllSKUs and
     * consumePurchase call into it.
     */
    public gg billingClient;
    /**
     * Used by the navigation listener and the fallback dialog builder, and set again on every
     * resume.
     */
    public Context context;

    public Toolbar toolbar;
    public BottomNavigationView bottomNavigationView;

    /**
     * Holds the fallback dialog so that its OK listener can dismiss it.
     */
    public AlertDialog alertDialog;


    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Trimmed entries from the remote "sku_list" value; handlePurchase ignores any purchase whose
     * SKU is not listed here.
     */
    public List<String> skuList;
    /**
     * Null until the first SKU details response arrives; handlePurchase returns early while it is
     * null.
     */
    public List<Product> products;

    public LoadingView loadingView;
    public TextView tvError;
    public StoreAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.activity_store);

        ButterKnife.bind(this);


        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        skuList = new ArrayList<>();
        // For example, "100, 250 ,500" becomes the entries "100", "250" and "500" after the trim
        // below.
        String[] skus = mFirebaseRemoteConfig.getString("sku_list").split(",");
        for (String sku : skus) {
            skuList.add(sku.trim());
        }

        recyclerView = findViewById(R.id.rv_store);
        loadingView = findViewById(R.id.list_loading);
        tvError = findViewById(R.id.tv_internet_error);
        recyclerView.setHasFixedSize(true);

        // Three products per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Only starts the connection; products are loaded from the setup callback once it reports
        // OK.
        setupBillingClient();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        AnalyticsHelper.trackPage(this, TAG);

        // The support email from Remote Config is inserted into the description's format string.
        txtIAPDescription.setText(String.format(getString(R.string.store_iap_product_description), mFirebaseRemoteConfig.getString("support_email")));


        bottomNavigationView = findViewById(R.id.bottom_navigation);

        // The store item has no case because this screen already is the store; true is returned
        // for every item so the tap is always accepted as a selection.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Intent intent;
                switch (item.getItemId()) {
                    case R.id.app_bar_getcoins:
                        intent = new Intent(context, GetCoinsActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.app_bar_add:
                        intent = new Intent(context, PostInputActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.app_bar_campaign:
                        intent = new Intent(context, PostStatusActivity.class);
                        startActivity(intent);
                        break;
                }

                return true;
            }
        });

        FloatingActionButton fab = findViewById(R.id.fab_add);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the add item's handling by clicking its view in the bottom bar, so the
                // FAB and the bar open the same screen.
                bottomNavigationView.findViewById(R.id.app_bar_add).performClick();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu1:
                // The policy URL comes from Remote Config and is opened by whatever app handles
                // ACTION_VIEW for it.
                String policy = mFirebaseRemoteConfig.getString("policy");

                Intent policyIntent = new Intent(Intent.ACTION_VIEW);
                policyIntent.setData(Uri.parse(policy));
                startActivity(policyIntent);

                break;
            case R.id.menu2:
                final String appPackageName = getPackageName();
                // The market: link is tried first; if no app can handle it, the same details page
                // opens as a web URL.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException ignored) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;

            case R.id.menu3:
                logout();
                break;
        }

        // Every branch, including logout, still falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the stored login and the shared Model, then finishes so the back button cannot return
     * to the store.
     */
    public void logout() {
        SharedPref.clearlogin(this);
        Model.getI().reset();
        Intent intent = new Intent(this, UserActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        context = this;
        // A missing expiration reads as 0, which disables the time check below; a stored 1000 with
        // a current time of 2000 triggers logout.
        long logoutTime = SharedPref.getLong(this, "LoginExpiration", 0);

        if (Model.getI().userNm == null || logoutTime > 0 && (System.currentTimeMillis() > logoutTime)) {
            logout();
        }


        // Shows the cached count at once; loadWallet replaces it when the backend answers.
        txtCoins.setText(Model.getI().getLastcoincount(this) + "");

        // When the user comes back here from another screen, the bottom bar is switched back to
        // the store item.
        if (bottomNavigationView != null) {
            int itemid = bottomNavigationView.getSelectedItemId();
            int storeitemid = bottomNavigationView.findViewById(R.id.app_bar_store).getId();
            if (itemid != storeitemid) {
                bottomNavigationView.setSelectedItemId(storeitemid);
            }
        }


        // Purchases are re-read on every resume; handlePurchase skips them until products is
        // loaded, which is why loadAllSKUs repeats this step.
        ng.a result = billingClient.b("inapp");

        if (result != null && result.a != null) {
            for (ng purchase : result.a)
                handlePurchase(purchase);
        }


        loadWallet(Model.getI().userNm, Model.getI().userId);
    }


    /**
     * Does nothing unless billingClient.a() is true; otherwise it queries details for every
     * configured SKU and fills the grid from the listener, which also receives the error results
     * passed below with a null list.
     */
    private void loadAllSKUs() {
        if (billingClient.a()) {
            // The query gets its own copy, so later changes to skuList do not affect a running
            // request.
            ArrayList<String> skus = new ArrayList<>(skuList);
            qg skuDetailsListener = new qg() {
                @Override
                public void onSkuDetailsResponse(kg billingResult,
                                                 List<pg> skuDetailsList) {
                    // The grid is only rebuilt when the result's a field is 0 and at least one SKU
                    // came back; any other response leaves the current products untouched.
                    if (billingResult.a == 0 && !skuDetailsList.isEmpty()) {
                        // Products are ordered by their numeric SKU
                        Collections.sort(skuDetailsList, new Comparator<pg>() {
                            @Override
                            public int compare(pg a, pg b) {
                                // "100" against "250" gives -150, so 100 sorts first; a SKU that
                                // is not a number makes parseInt throw NumberFormatException.
                                int comparison = Integer.parseInt(a.a()) - Integer.parseInt(b.a());

                                return comparison;
                            }
                        });

                        // A fresh list replaces the old one on every successful load.
                        products = new ArrayList<>();
                        for (int i = 0; i < skuDetailsList.size(); i++) {
                            Product product = new Product(skuDetailsList.get(i));
                            products.add(product);


                        }

                        // Purchases seen before products existed were skipped, so they are checked
                        // again now that SKUs can be matched.
                        ng.a result = billingClient.b("inapp");

                        if (result != null && result.a != null) {
                            for (ng purchase : result.a)
                                handlePurchase(purchase);
                        }

                        loadProductToRecyclerView(products);
                    }
                }
            };
            hg client = (hg) billingClient;
            // When the check fails, the listener gets SERVICE_DISCONNECTED with a null list
            // instead of running a query.
            if (!client.a()) {
                skuDetailsListener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null);
            } else if (TextUtils.isEmpty("inapp")) {
                BillingLogger.warn("BillingClient", "Please fix the input params. SKU type can't be empty.");
                skuDetailsListener.onSkuDetailsResponse(BillingResponse.DEVELOPER_ERROR, null);
            } else {
                boolean clientFlag = client.o;
                // Run the query on the billing executor; report the client's error if it can't be scheduled
                if ((Future) client.d(new SkuDetailsTask(client, "inapp", skus, null, skuDetailsListener), 30000L,
                        new SkuDetailsTimeoutRunnable(skuDetailsListener)) == null) {
                    skuDetailsListener.onSkuDetailsResponse(client.f(), null);
                }
            }
        }
    }

    /**
     * A new adapter is built on every load and receives the billing client; its click listener is
     * empty.
     */
    private void loadProductToRecyclerView(List<Product> products) {
        StoreAdapter adapter = new StoreAdapter(StoreActivity.this, products, billingClient);
        adapter.setOnProductClickListener(new OnProductClickListener() {
            @Override
            public void onProductClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends a consumed purchase to the backend at the Remote Config base URL; it is only called
     * from consumePurchase after the consume result reports 0.
     */
    private void callPurchaseAPI(final OrderRequest purchase) {

        ApiClient.getClient(mFirebaseRemoteConfig.getString("tikplus_api_baseurl"))
                .create(MembersPlaceHolderApi.class).handlePurchase(purchase).enqueue(new Callback<OrderResponse>() {
            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                // A network failure is only logged, and the purchase is not queued again here.
                Log.e(TAG, "" + t.getMessage());
            }

            // Only called after onResponse has checked that the body is not null.
            public void updateCoinsText(Response<OrderResponse> response) {
                txtCoins.setText((response.body().coins) + "");
            }

            @Override
            public void onResponse(Call<OrderResponse> call,
                                   Response<OrderResponse> response) {
                if (!response.isSuccessful()) {
                    return;
                }

                // Coins are only applied when the backend reports success and a grant and the
                // purchase state is 1, the only state handlePurchase ever sends.
                if (response.body() == null || !response.body().success || !response.body().is_granted || purchase.getPurchase_state() != 1) {
                    return;
                }
                // The stored count is written before the view, so onResume shows the same number
                // later.
                Model.getI().setLastcoincount(response.body().coins, StoreActivity.this);

                runOnUiThread(() -> updateCoinsText(response));

                // When the backend reports the order as not acknowledged, the order id, token and
                // package name are sent on to the backend consume call.
                if (!response.body().is_acknowledged) {
                    callConsumeAPI(purchase.getOrder_id(), purchase.getPurchase_token(), getPackageName());
                }

                try {


                    // If the themed Material dialog throws, the catch block shows a plain
                    // AlertDialog with the same title and message.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(StoreActivity.this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
                    builder.setTitle(getString(R.string.coins_purchase_success_title));
                    builder.setMessage(String.format(getString(R.string.coins_purchase_success_message), purchase.getSku()));
                    builder.setCancelable(false);
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    builder.setPositiveButton("Ok", okListener);

                    // Show dialog
                    builder.show();
                } catch (Exception e) {
                    // The fallback builds from the context field and keeps the dialog in
                    // alertDialog, because its OK listener dismisses through that field.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setTitle(R.string.coins_purchase_success_title);

                    builder.setMessage(String.format(getString(R.string.coins_purchase_success_message), purchase.getSku()));


                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });

                    // Show dialog
                    alertDialog = builder.show();
                }
            }
        });
    }

    /**
     * Matches a purchase to a loaded product and, for state 1, builds an OrderRequest and consumes
     * it; unknown SKUs, unmatched products and other states are dropped without feedback.
     */
    private void handlePurchase(ng purchase) {
        if (skuList == null || products == null) {
            return;
        }

        if (!skuList.contains(purchase.a())) {
            return;
        }

        Product currentProduct = null;

        // The first product with the same SKU is used.
        for (Product product : products) {
            if (product.getSku().equals(purchase.a())) {
                currentProduct = product;
                break;
            }
        }

        if (currentProduct == null) {
            return;
        }

        OrderRequest request = null;
        String user_id = Model.getI().userId;
        String username = Model.getI().userNm;
        // A missing purchaseState counts as 1; the switch then maps 4 to 2 and every other value
        // to 1, so 0 becomes 1 while 4 becomes 2 and is skipped below.
        int purchaseState = purchase.c.optInt("purchaseState", 1);

        switch (purchaseState) {
            case 4:
                purchaseState = 2;
                break;
            default:
                purchaseState = 1;
                break;
        }

        switch (purchaseState) {
            case 1:
                // acknowledged defaults to true, and the token falls back to the purchaseToken
                // field when token is absent.
                request = new OrderRequest(
                        user_id,
                        username,
                        purchase.c.optString("orderId"),
                        purchase.a(),
                        currentProduct.getPrice(),
                        purchase.c.optLong("purchaseTime"),
                        purchase.c.optBoolean("acknowledged", true),
                        purchaseState,
                        purchase.c.optString("token", purchase.c.optString("purchaseToken")),
                        getPackageName()
                );

                // Consume the purchase
                consumePurchase(request);
                break;
        }
    }

    /**
     * Consumes the purchase token through the billing client and, only when the consume result's a
     * field is 0, reports the order to the backend; a null token throws IllegalArgumentException
     * before anything runs.
     */
    private void consumePurchase(final OrderRequest request) {
        // First check if purchase token is not null

        String purchaseToken = request.getPurchase_token();

        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        lg consumeParams = new lg(null);
        consumeParams.a = purchaseToken;

        mg consumeListener = new mg() {
            @Override
            public void onConsumeResponse(kg billingResult, String s) {
                // Listener from Billing API to indicate
                // that the purchase is consumed

                if (billingResult.a == 0) {
                    callPurchaseAPI(request);
                }
            }
        };

        hg client = (hg) billingClient;
        // When the client check fails, the listener is called directly with SERVICE_DISCONNECTED,
        // so no backend call is made.
        if (!client.a()) {
            consumeListener.onConsumeResponse(BillingResponse.SERVICE_DISCONNECTED, consumeParams.a);
        } else if ((Future) client.d(new ConsumeRunnable(client, consumeParams, consumeListener), 30000L,
                new ConsumeTimeoutRunnable(consumeListener, consumeParams)) == null) {
            // When the consume task cannot be scheduled, the client's f() result is passed to the
            // listener instead.
            consumeListener.onConsumeResponse(client.f(), consumeParams.a);
        }
    }

    /**
     * Each purchase in a batch is handled separately; a null list or a non-zero a field skips the
     * whole batch.
     */
    @Override
    public void onPurchasesUpdated(kg billingResult, List<ng> purchases) {
        if (billingResult.a == 0 && purchases != null) {
            for (ng purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Creates the billing client, stores it in billingClient, and connects it; every outcome
     * reaches stateListener, whose OK path starts loadAllSKUs.
     */
    private void setupBillingClient() {
        hg client = new hg(true, this, this);
        billingClient = client;
        ig stateListener = new ig() {
            @Override
            public void onBillingSetupFinished(kg billingResult) {
                if (billingResult.a == 0) {
                    loadAllSKUs();
                    Log.d(TAG, "Connected to Billing successfully");
                } else {
                    Log.d(TAG, billingResult.b);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "Disconnected from Billing");
            }
        };

        // An already valid connection reports OK at once, which loads the SKUs straight away.
        if (client.a()) {
            BillingLogger.info("BillingClient", "Service connection is valid. No need to re-initialize.");
            stateListener.onBillingSetupFinished(BillingResponse.OK);
        } else {
            // State 1 is reported as ALREADY_CONNECTING and state 3 as SERVICE_DISCONNECTED; any
            // other state starts a new connection.
            int clientState = client.a;
            if (clientState == 1) {
                BillingLogger.warn("BillingClient", "Client is already in the process of connecting to billing service.");
                stateListener.onBillingSetupFinished(BillingResponse.ALREADY_CONNECTING);
            } else if (clientState == 3) {
                BillingLogger.warn("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                stateListener.onBillingSetupFinished(BillingResponse.SERVICE_DISCONNECTED);
            } else {
                // State 1 is set before binding, so a second call meanwhile takes the
                // ALREADY_CONNECTING branch.
                client.a = 1;
                ReceiverRegistry registry = client.d;
                PurchasesUpdatedReceiver receiver = registry.receiver;
                Context registryContext = registry.context;
                // The registered flag keeps the PURCHASES_UPDATED receiver from being registered
                // twice.
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                if (!receiver.registered) {
                    registryContext.registerReceiver(receiver.registry.receiver, filter);
                    receiver.registered = true;
                }
                BillingLogger.info("BillingClient", "Starting in-app billing setup.");
                // The connection passed to bindService below is created with stateListener.
                client.g = client.new a(stateListener, null);

                // Bind to the Play Store's billing service
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first resolved service is considered.
                List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        // The service must come from the com.android.vending package and have a
                        // class name, or binding is not attempted.
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName componentName = new ComponentName(packageName, name);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(componentName);
                            bindIntent.putExtra("playBillingLibraryVersion", client.b);
                            // On a successful bind the method returns without calling
                            // stateListener here.
                            if (client.e.bindService(bindIntent, client.g, 1)) {
                                BillingLogger.info("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            BillingLogger.warn("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            BillingLogger.warn("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }
                // Every failed path ends here: the state goes back to 0 so setup can be tried
                // again, and stateListener gets BILLING_UNAVAILABLE.
                client.a = 0;
                BillingLogger.info("BillingClient", "Billing service unavailable on device.");
                stateListener.onBillingSetupFinished(BillingResponse.BILLING_UNAVAILABLE);
            }
        }

    }

    /**
     * Sends the order id, token and package name to the backend consume endpoint; failures are
     * logged and a successful response is not acted on.
     */
    private void callConsumeAPI(String order_id, String purchase_token, String package_name) {

        ApiClient.getClient(mFirebaseRemoteConfig.getString("tikplus_api_baseurl"))
                .create(MembersPlaceHolderApi.class).consumePurchase(order_id, purchase_token, package_name).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "" + t.getMessage());
            }

            @Override
            public void onResponse(Call<Void> call,
                                   Response<Void> response) {

                if (!response.isSuccessful()) {
                    return;
                }

            }
        });
    }

    /**
     * Fetches the wallet for the current user and, when the body holds a non-negative coin count,
     * stores it and shows it in txtCoins.
     */
    private void loadWallet(String username, String userid) {
                ApiClient.getClient(mFirebaseRemoteConfig.getString("tikplus_api_baseurl"))
                        .create(MembersPlaceHolderApi.class).getWallet(username, userid, -1000L).enqueue(new Callback<Wallet>() {
                    @Override
                    public void onFailure(Call<Wallet> call, Throwable t) {
                        Log.e("Wallet", "" + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<Wallet> call,
                                           Response<Wallet> response) {

                        if (!response.isSuccessful()) {
                            return;
                        }

                        // A negative coin count is treated as invalid and leaves the cached value
                        // in place.
                        if (response.body() == null || response.body().getCoins() < 0) {
                            return;
                        }

                        Model.getI().setLastcoincount(response.body().getCoins(), StoreActivity.this);

                        runOnUiThread(() -> txtCoins.setText(Model.getI().getLastcoincount(StoreActivity.this) + ""));
                    }
                });

    }
}
