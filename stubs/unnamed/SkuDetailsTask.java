// Play Billing stand-in: the SKU-details query task. No billing service is bound, so the listener
// hears SERVICE_DISCONNECTED on the main thread and gets no details.
package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

public class SkuDetailsTask implements Callable<Void> {
    private final hg client;
    private final qg listener;

    public SkuDetailsTask(hg client, String skuType, List<String> skus, Object unused, qg listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.handler.post(() -> listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null));
        return null;
    }
}
