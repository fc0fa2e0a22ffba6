// Play Billing stand-in: the consume task. No billing service is bound, so the listener hears
// SERVICE_DISCONNECTED on the main thread.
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
        client.handler.post(() -> listener.onConsumeResponse(BillingResponse.SERVICE_DISCONNECTED, params.a));
        return null;
    }
}
