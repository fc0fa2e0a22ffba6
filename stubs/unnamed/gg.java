// Play Billing stand-in: BillingClient (a() = isReady, b(type) = queryPurchases).
package unnamed;

public abstract class gg {
    public abstract boolean a();

    public abstract ng.a b(String skuType);
}
