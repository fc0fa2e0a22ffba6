// Play Billing stand-in: the task that asks the billing service for a buy intent replacing an old
// SKU. No billing service is bound, so the answer is SERVICE_DISCONNECTED with no intent.
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class rg implements Callable<Bundle> {
    public rg(hg client, jg params, pg sku) {
    }

    @Override
    public Bundle call() {
        return BillingResponse.toBundle(BillingResponse.SERVICE_DISCONNECTED);
    }
}
