// Play Billing stand-in: the task that asks the billing service for a buy intent with extra
// params. No billing service is bound, so the answer is SERVICE_DISCONNECTED with no intent.
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class sg implements Callable<Bundle> {
    public sg(hg client, int apiVersion, pg sku, String skuType, jg params, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        return BillingResponse.toBundle(BillingResponse.SERVICE_DISCONNECTED);
    }
}
