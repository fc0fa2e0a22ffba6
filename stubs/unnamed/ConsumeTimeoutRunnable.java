// Play Billing stand-in: answers a consume that timed out.
package unnamed;

public class ConsumeTimeoutRunnable implements Runnable {
    private final mg listener;
    private final lg params;

    public ConsumeTimeoutRunnable(mg listener, lg params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.onConsumeResponse(BillingResponse.SERVICE_TIMEOUT, params.a);
    }
}
