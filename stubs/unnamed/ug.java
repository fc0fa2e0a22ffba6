// Play Billing stand-in: the task that asks the billing service for a buy intent. No billing
// service is bound, so the answer is SERVICE_DISCONNECTED with no intent.
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class ug implements Callable<Bundle> {
    public ug(hg client, pg sku, String skuType) {
    }

    @Override
    public Bundle call() {
        return BillingResponse.toBundle(BillingResponse.SERVICE_DISCONNECTED);
    }
}
