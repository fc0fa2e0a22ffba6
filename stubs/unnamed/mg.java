// Play Billing stand-in: ConsumeResponseListener.
package unnamed;

public interface mg {
    void onConsumeResponse(kg billingResult, String purchaseToken);
}
