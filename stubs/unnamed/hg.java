// Play Billing stand-in: the billing client implementation whose internals StoreActivity and
// StoreAdapter inline (a = connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed;
// b = library version; d = purchases-updated broadcast manager; e = application context;
// g = service connection; h, i, j, l, o = capabilities the service reports; p = pending purchases
// enabled; r = account name; s = purchase result receiver; service = the bound billing service).
// No billing service exists on the device, so setup ends in BILLING_UNAVAILABLE and queries find no
// purchase. Only a test may change that, by binding a Service (e.g. through Robolectric's bindService).
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class hg extends gg {
    public int a;
    public String b = "3.0.0";
    public ReceiverRegistry d;
    public Context e;
    public a g;
    public boolean h, i, j, l, o, p;
    public String r;
    public ResultReceiver s = new ResultReceiver(null);
    final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    public Service service;

    public hg(boolean enablePendingPurchases, Context context, og listener) {
        p = enablePendingPurchases;
        e = context.getApplicationContext();
        d = new ReceiverRegistry(e, listener);
    }

    // The device's billing service. Only tests bind one: it offers every SKU it is asked for and
    // holds the given purchases until they are consumed.
    public static class Service extends Binder {
        public final List<ng> purchases = new CopyOnWriteArrayList<>();

        public Service(String... purchaseJsons) throws JSONException {
            for (String json : purchaseJsons) {
                purchases.add(new ng(json));
            }
        }
    }

    @Override
    public boolean a() {
        return a == 2;
    }

    @Override
    public ng.a b(String skuType) {
        return new ng.a(service == null ? new ArrayList<>() : new ArrayList<>(service.purchases));
    }

    // Tells the purchases listener about a failure and returns it
    public kg c(kg result) {
        d.b.a.onPurchasesUpdated(result, null);
        return result;
    }

    // Runs the task off the main thread; onTimeout runs if it is still busy after timeoutMillis
    public Future<?> d(Callable<?> task, long timeoutMillis, Runnable onTimeout) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        try {
            Future<?> future = executor.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, timeoutMillis);
            return future;
        } catch (Exception ex) {
            return null;
        }
    }

    // The result for a task that could not be scheduled
    public kg f() {
        return BillingResponse.SERVICE_DISCONNECTED;
    }

    public class a implements ServiceConnection {
        private final ig listener;

        public a(ig listener, Object unused) {
            this.listener = listener;
        }

        // Only a bound Service answers; any other binder speaks no billing protocol here
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof Service) {
                hg.this.service = (Service) service;
                hg.this.a = 2;
                listener.onBillingSetupFinished(BillingResponse.OK);
                return;
            }
            hg.this.a = 0;
            listener.onBillingSetupFinished(BillingResponse.BILLING_UNAVAILABLE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            hg.this.a = 0;
            listener.onBillingServiceDisconnected();
        }
    }
}
