// Play Billing stand-in: the consume task. A bound billing service drops the purchase with the
// token; with none bound the answer is SERVICE_DISCONNECTED. The answer is posted to the main thread.
package unnamed;

import java.util.concurrent.Callable;

public class ConsumeRunnable implements Callable<Void> {
    private final hg client;
    private final lg params;
    private final mg listener;

    public ConsumeRunnable(hg client, lg params, mg listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        boolean owned = client.service != null && client.service.purchases.removeIf(
                p -> params.a.equals(p.c.optString("token", p.c.optString("purchaseToken"))));
        kg result = client.service == null ? BillingResponse.SERVICE_DISCONNECTED
                : owned ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        client.handler.post(() -> listener.onConsumeResponse(result, params.a));
        return null;
    }
}
