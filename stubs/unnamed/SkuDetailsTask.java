// Play Billing stand-in: the SKU-details query task. A bound billing service offers every SKU asked
// for; with none bound the listener hears SERVICE_DISCONNECTED and gets no details. The answer is
// posted to the main thread.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SkuDetailsTask implements Callable<Void> {
    private final hg client;
    private final String skuType;
    private final List<String> skus;
    private final qg listener;

    public SkuDetailsTask(hg client, String skuType, List<String> skus, Object unused, qg listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws JSONException {
        if (client.service == null) {
            client.handler.post(() -> listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null));
            return null;
        }
        List<pg> details = new ArrayList<>();
        for (String sku : skus) {
            details.add(new pg(new JSONObject().put("productId", sku).put("type", skuType).toString()));
        }
        client.handler.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, details));
        return null;
    }
}
