// Play Billing stand-in: the purchases-updated broadcast receiver (a = the app's listener). No
// billing service sends it purchase lists, so it hands on only the broadcast's response code.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PurchasesUpdatedReceiver extends BroadcastReceiver {
    public final ReceiverRegistry registry;
    public final og a;
    public boolean registered;

    public PurchasesUpdatedReceiver(ReceiverRegistry registry, og listener) {
        this.registry = registry;
        a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        a.onPurchasesUpdated(BillingResponse.result(BillingLogger.responseCode(extras, "BillingBroadcastManager"),
                BillingLogger.debugMessage(extras, "BillingBroadcastManager")), null);
    }
}
