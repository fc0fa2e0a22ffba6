// Play Billing stand-in: the purchases-updated broadcast manager (receiver, also named b, and the
// context it registers on).
package unnamed;

import android.content.Context;

public class ReceiverRegistry {
    public final Context context;
    public final PurchasesUpdatedReceiver receiver;
    public final PurchasesUpdatedReceiver b;

    public ReceiverRegistry(Context context, og listener) {
        this.context = context;
        receiver = new PurchasesUpdatedReceiver(this, listener);
        b = receiver;
    }
}
