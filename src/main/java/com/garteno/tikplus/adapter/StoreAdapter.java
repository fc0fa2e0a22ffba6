/*
 * Binds a list of Product rows in a RecyclerView and, on a tap, may start a purchase before
 * notifying the adapter's own click listener. onBindViewHolder fills four labels and installs a
 * per-row listener. That listener decides from mFirebaseRemoteConfig and the product's sku details
 * whether to buy. If so, it validates the details, fills a jg object, checks flags on the
 * billingClient cast to hg, builds a request bundle, waits up to 5000 ms on a Future for a
 * response bundle, and on response code 0 starts ProxyBillingActivity from storeActivity. Whether
 * the labeled block is skipped, left by a break or completed, the adapter's onProductClickListener
 * is called afterwards, unless an IllegalArgumentException is thrown.
 */
package com.garteno.tikplus.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.garteno.tikplus.R;
import com.garteno.tikplus.StoreActivity;
import com.garteno.tikplus.listener.OnProductClickListener;
import com.garteno.tikplus.model.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.ah;
import unnamed.gg;
import unnamed.hg;
import unnamed.ix3;
import unnamed.jg;
import unnamed.kg;
import unnamed.l85;
import unnamed.pg;
import unnamed.ph;
import unnamed.rg;
import unnamed.sg;
import unnamed.ug;

public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Product> products;
    public OnProductClickListener onProductClickListener;
    public boolean loading;
    public StoreActivity storeActivity;
    public l85 mFirebaseRemoteConfig;
    public Context context;

    public gg billingClient;
    /**
     * Keeps the caller's list and billing client by reference, so rows change only when the caller
     * edits that list and then calls a notify method. billingClient must actually be an hg,
     * because the click path casts it.
     */
    public StoreAdapter(StoreActivity activity, List<Product> products, gg billingClient) {
        storeActivity = activity;
        this.products   = products;
        this.billingClient = billingClient;
        mFirebaseRemoteConfig = l85.b();
    }

    /**
     * Holds one row's four labels; the whole-row click forwards to whatever listener
     * onBindViewHolder last set on this holder.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public OnProductClickListener onProductClickListener;
        public TextView txtproductValue;
        public TextView txtproductUnit;
        public TextView txtproductPrice;
        public TextView txtproductSave;

        public ProductViewHolder(View itemView) {
            super(itemView);
            txtproductValue = (TextView) itemView.findViewById(R.id.tv_shopProductValue);

            txtproductUnit = (TextView) itemView.findViewById(R.id.tv_shopProductUnit);
            txtproductPrice = (TextView) itemView.findViewById(R.id.tv_shopProductPrice);
            txtproductSave = (TextView) itemView.findViewById(R.id.tv_shopProductSave);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition reports the row's current position, which can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    onProductClickListener.onProductClick(v, getAdapterPosition());
                }
            });
        }

        public void setOnProductClickListener(OnProductClickListener onProductClickListener) {
            this.onProductClickListener = onProductClickListener;
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //Load item
        final ProductViewHolder productViewHolder = (ProductViewHolder) holder;

        // Rebinding a recycled holder overwrites all four labels, so no text from its previous
        // product remains.
        productViewHolder.txtproductValue.setText(products.get(position).getValue());
        productViewHolder.txtproductUnit.setText(products.get(position).getUnit());
        productViewHolder.txtproductPrice.setText(products.get(position).getPrice());
        productViewHolder.txtproductSave.setText(products.get(position).getSave());

        // A new listener replaces the holder's previous one on every bind. The position it
        // receives is the one reported at click time; it shadows the bound position and is used
        // for every products lookup below.
        productViewHolder.setOnProductClickListener(new OnProductClickListener() {
            @Override
            public void onProductClick(View view, int position) {
                final boolean enableIAP;
                // A purchase is tried only when mFirebaseRemoteConfig.c("enableInAppPurchase") is
                // positive and the product carries sku details. Otherwise the labeled block is
                // skipped and only the adapter's listener runs.
                if(mFirebaseRemoteConfig.c("enableInAppPurchase") > 0 && products.get(position).getSkuDetails() != null){
                    enableIAP = true;
                } else {
                    enableIAP = false;
                }

                // Builds the billing flow params and launches the purchase flow
                launchFlow:
                if (enableIAP) {
                    // skusDetailsList is built from the clicked product alone, so the checks that
                    // follow see one non-null entry. The type and package-name comparisons apply
                    // only when more than one entry is present.
                    pg skuDetails = products.get(position).getSkuDetails();
                    ArrayList<pg> skusDetailsList = new ArrayList<>();
                    skusDetailsList.add(skuDetails);
                    if (skusDetailsList.isEmpty()) {
                        throw new IllegalArgumentException("SkuDetails must be provided.");
                    }
                    for (pg details : skusDetailsList) {
                        if (details == null) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                    }
                    if (skusDetailsList.size() > 1) {
                        pg first = skusDetailsList.get(0);
                        String type = first.b();
                        for (pg details : skusDetailsList) {
                            if (!type.equals(details.b())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String packageName = first.c();
                        if (TextUtils.isEmpty(packageName)) {
                            for (pg details : skusDetailsList) {
                                if (!TextUtils.isEmpty(details.c())) {
                                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                                }
                            }
                        } else {
                            for (pg details : skusDetailsList) {
                                if (!packageName.equals(details.c())) {
                                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                                }
                            }
                        }
                    }
                    // jg gets only the details list and defaults for everything else: a, b, c, d
                    // and e stay null, f is 0 and h is false. The checks and the bundle below read
                    // these fields.
                    jg billingFlowParams = new jg(null);
                    billingFlowParams.a = null;
                    billingFlowParams.b = null;
                    billingFlowParams.e = null;
                    billingFlowParams.c = null;
                    billingFlowParams.d = null;
                    billingFlowParams.f = 0;
                    billingFlowParams.g = skusDetailsList;
                    billingFlowParams.h = false;

                    // The cast requires billingClient to be an hg. Each failed check below passes
                    // an ah constant to billingClientImpl.c and breaks out, so no purchase screen
                    // opens.
                    hg billingClientImpl = (hg) billingClient;
                    if (!billingClientImpl.a()) {
                        billingClientImpl.c(ah.j);
                        break launchFlow;
                    }
                    ArrayList<pg> skus = new ArrayList<>();
                    skus.addAll(billingFlowParams.g);
                    pg firstSku = skus.get(0);
                    String skuType = firstSku.b();
                    // As its log message states, a "subs" item needs the client's h flag; the
                    // first sku's type decides this for the whole list.
                    if (skuType.equals("subs") && !billingClientImpl.h) {
                        ix3.g("BillingClient", "Current client doesn't support subscriptions.");
                        billingClientImpl.c(ah.l);
                        break launchFlow;
                    }
                    // c was set to null above, so replacesSku is false here and this check passes.
                    boolean replacesSku = billingFlowParams.c != null;
                    if (replacesSku && !billingClientImpl.i) {
                        ix3.g("BillingClient", "Current client doesn't support subscriptions update.");
                        billingClientImpl.c(ah.m);
                        break launchFlow;
                    }
                    // allHavePackageName turns false at the first details whose c() is empty.
                    boolean allHavePackageName = true;
                    for (pg details : billingFlowParams.g) {
                        if (details.c().isEmpty()) {
                            allHavePackageName = false;
                            break;
                        }
                    }
                    // With a, b and e null, f 0 and h false as set above, needsExtraParams equals
                    // allHavePackageName. For example, a product whose c() is non-empty needs the
                    // client's j flag, or the flow stops with ah.g.
                    boolean needsExtraParams = billingFlowParams.h || billingFlowParams.b != null
                            || billingFlowParams.a != null || billingFlowParams.e != null
                            || billingFlowParams.f != 0 || allHavePackageName;
                    if (needsExtraParams && !billingClientImpl.j) {
                        ix3.g("BillingClient", "Current client doesn't support extra params for buy intent.");
                        billingClientImpl.c(ah.g);
                        break launchFlow;
                    }
                    // skuList joins String.valueOf of each sku, adding ", " after every entry but
                    // the last; one sku gives just its own text. It feeds the debug log and the
                    // messages in both catch blocks.
                    String skuList = "";
                    for (int index = 0; index < skus.size(); index++) {
                        String prefix = String.valueOf(skuList);
                        String item = String.valueOf(skus.get(index));
                        skuList = ph.t(item.length() + prefix.length(), prefix, item);
                        if (index < skus.size() - 1) {
                            skuList = String.valueOf(skuList).concat(", ");
                        }
                    }
                    int capacity = ph.b(skuList, 41);
                    ix3.d("BillingClient", ph.v(skuType.length() + capacity, "Constructing buy intent for ", skuList,
                            ", item type: ", skuType));
                    Future future;
                    // There are three request paths. When j is set, sg receives the api version
                    // and extraParams; otherwise rg is used when replacing a sku and ug for a
                    // plain buy. Each is handed to billingClientImpl.d with 5000L.
                    if (billingClientImpl.j) {
                        Bundle extraParams = new Bundle();
                        extraParams.putString("playBillingLibraryVersion", billingClientImpl.b);
                        int prorationMode = billingFlowParams.f;
                        if (prorationMode != 0) {
                            extraParams.putInt("prorationMode", prorationMode);
                        }
                        if (!TextUtils.isEmpty(billingFlowParams.b)) {
                            extraParams.putString("accountId", billingFlowParams.b);
                        }
                        if (!TextUtils.isEmpty(billingFlowParams.e)) {
                            extraParams.putString("obfuscatedProfileId", billingFlowParams.e);
                        }
                        if (billingFlowParams.h) {
                            extraParams.putBoolean("vr", true);
                        }
                        if (!TextUtils.isEmpty(billingFlowParams.c)) {
                            extraParams.putStringArrayList("skusToReplace",
                                    new ArrayList<>(Arrays.asList(new String[]{billingFlowParams.c})));
                        }
                        if (!TextUtils.isEmpty(billingFlowParams.d)) {
                            extraParams.putString("oldSkuPurchaseToken", billingFlowParams.d);
                        }
                        // enablePendingPurchases is sent only when both l and p are set on the
                        // client.
                        if (billingClientImpl.l && billingClientImpl.p) {
                            extraParams.putBoolean("enablePendingPurchases", true);
                        }
                        if (!firstSku.b.optString("skuDetailsToken").isEmpty()) {
                            extraParams.putString("skuDetailsToken", firstSku.b.optString("skuDetailsToken"));
                        }
                        if (!TextUtils.isEmpty(firstSku.c())) {
                            extraParams.putString("skuPackageName", firstSku.c());
                        }
                        if (!TextUtils.isEmpty(billingClientImpl.r)) {
                            extraParams.putString("accountName", billingClientImpl.r);
                        }
                        // additionalSkus carries a() of every entry after the first, since the
                        // first goes to sg as firstSku; with a single sku nothing is added.
                        if (skus.size() > 1) {
                            ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                            for (int index = 1; index < skus.size(); index++) {
                                additionalSkus.add(skus.get(index).a());
                            }
                            extraParams.putStringArrayList("additionalSkus", additionalSkus);
                        }
                        // Picks 9 when l is set, else 7 when h is set, else 6. Since h is false
                        // here, the result is 9 or 6.
                        int apiVersion = billingClientImpl.l ? 9 : billingFlowParams.h ? 7 : 6;
                        future = billingClientImpl.d(new sg(billingClientImpl, apiVersion, firstSku, skuType,
                                billingFlowParams, extraParams), 5000L, null);
                    } else if (replacesSku) {
                        future = billingClientImpl.d(new rg(billingClientImpl, billingFlowParams, firstSku), 5000L, null);
                    } else {
                        future = billingClientImpl.d(new ug(billingClientImpl, firstSku, skuType), 5000L, null);
                    }
                    try {
                        // Blocks the click handler's thread, the UI thread, for up to 5000 ms; a
                        // slower reply raises TimeoutException, handled below.
                        Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = ix3.a(buyIntentBundle, "BillingClient");
                        String debugMessage = ix3.f(buyIntentBundle, "BillingClient");
                        // A non-zero code is reported to the listener reached through
                        // billingClientImpl.d.b.a. It arrives as a kg carrying the code and debug
                        // message, with null as the purchase list, and no activity is started.
                        if (responseCode != 0) {
                            ix3.g("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                            kg.a resultBuilder = kg.a();
                            resultBuilder.a = responseCode;
                            resultBuilder.b = debugMessage;
                            kg billingResult = resultBuilder.a();
                            billingClientImpl.d.b.a.onPurchasesUpdated(billingResult, null);
                            break launchFlow;
                        }
                        // On code 0, the bundle's BUY_INTENT PendingIntent and the client's s
                        // receiver are handed to the billing library's ProxyBillingActivity,
                        // launched from storeActivity.
                        Intent intent = new Intent(storeActivity, ProxyBillingActivity.class);
                        intent.putExtra("result_receiver", billingClientImpl.s);
                        intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                        storeActivity.startActivity(intent);
                    } catch (TimeoutException | CancellationException e) {
                        ix3.g("BillingClient", "Time out while launching billing flow: ; for sku: " + skuList
                                + "; try to reconnect");
                        billingClientImpl.c(ah.k);
                        break launchFlow;
                    } catch (Exception e) {
                        ix3.g("BillingClient", "Exception while launching billing flow: ; for sku: " + skuList
                                + "; try to reconnect");
                        billingClientImpl.c(ah.j);
                        break launchFlow;
                    }
                    kg result = ah.i;
                }
                // Runs after the labeled block in every non-throwing case, including when no
                // purchase was tried, so the adapter's listener sees every tap.
                onProductClickListener.onProductClick(view, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row layout, so viewType is ignored; attachToRoot is false because
        // RecyclerView adds the view itself.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view = layoutInflater.inflate(R.layout.layout_product_item, parent, false);

        return new ProductViewHolder(view);

    }

    public void setLoaded() {
        loading = false;
    }

    public void setOnProductClickListener(OnProductClickListener oncClickListener) {
        onProductClickListener = oncClickListener;
    }

    public void onDestroy(){
    }
}
