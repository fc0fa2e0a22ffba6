/*
 * Tests the coin store with and without a billing service. The shown wallet amount comes from the
 * backend, not the local count. bindBilling must run before the store launches. Through
 * Robolectric's package-manager and application shadows, it makes the billing bind intent
 * resolvable and names the service object to hand back when that component is bound. purchase
 * builds the JSON of one purchase record from an order id, product id and state, deriving the
 * purchase token as "t-" plus the order id.
 */
package com.garteno.tikplus;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.widget.TextView;

import com.garteno.tikplus.model.Model;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.hg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StoreTest extends AppTest {

    static String coins(StoreActivity store) {
        return ((TextView) store.findViewById(R.id.txtCoins)).getText().toString();
    }

    static String purchase(String order, String sku, int state) {
        return "{\"orderId\":\"" + order + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"t-" + order
                + "\",\"purchaseState\":" + state + "}";
    }

    /** The device gets a billing service, as the Play Store would give one. */
    static void bindBilling(hg.Service service) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "BillingService";
        // Both steps are needed: the resolve info lets the intent find a service, and the bind
        // mapping decides what binding returns.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "BillingService"), service);
    }

    @Test
    public void storeShowsWalletCoinsAndNoProductsWithoutBilling() throws Exception {
        loginAs("alice");
        // The local count of 7 differs from the backend's 100, so a displayed 100 shows the value
        // comes from the wallet request.
        Model.getI().setLastcoincount(7, RuntimeEnvironment.getApplication());
        StoreActivity store = launch(StoreActivity.class);
        idleUntil("wallet", () -> "100".equals(coins(store)));
        assertFalse(store.billingClient.a());
        // Without a bound service no product list is loaded and the list gets no adapter.
        assertNull(store.products);
        assertNull(store.recyclerView.getAdapter());
    }

    @Test
    public void boughtCoinsAreConsumedAndCreditedOnlyForListedCompletedPurchases() throws Exception {
        loginAs("alice");
        // Three records: order o1 for product "100" in state 0, o2 for "500" in state 4, and o3
        // for "7" in state 0.
        hg.Service billing = new hg.Service(purchase("o1", "100", 0), purchase("o2", "500", 4), purchase("o3", "7", 0));
        bindBilling(billing);
        StoreActivity store = launch(StoreActivity.class);
        assertEquals(String.format(store.getString(R.string.coins_purchase_success_message), "100"), dialogMessage(null));
        // Only o1 is credited: 100 + 100 = 200, on screen and at the server.
        idleUntil("credit", () -> "200".equals(coins(store)));
        assertEquals(200, serverCoins());
        assertEquals(3, store.recyclerView.getAdapter().getItemCount());
        // Two records remain in the service's list after the store has run.
        assertEquals(2, billing.purchases.size());
        assertEquals("500", billing.purchases.get(0).a());
    }
}
