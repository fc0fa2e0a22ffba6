// Play Billing stand-in: answers a SKU-details query that timed out.
package unnamed;

public class SkuDetailsTimeoutRunnable implements Runnable {
    private final qg listener;

    public SkuDetailsTimeoutRunnable(qg listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResponse.SERVICE_TIMEOUT, null);
    }
}
