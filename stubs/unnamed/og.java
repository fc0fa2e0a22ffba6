// Play Billing stand-in: PurchasesUpdatedListener.
package unnamed;

import java.util.List;

public interface og {
    void onPurchasesUpdated(kg billingResult, List<ng> purchases);
}
