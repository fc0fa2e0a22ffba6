// Play Billing stand-in: BillingClientStateListener.
package unnamed;

public interface ig {
    void onBillingSetupFinished(kg billingResult);

    void onBillingServiceDisconnected();
}
