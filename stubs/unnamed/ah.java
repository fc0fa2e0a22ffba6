// Alias of BillingResponse under the names StoreAdapter uses.
package unnamed;

public class ah extends BillingResponse {
    public static final kg i = OK;
    public static final kg g = EXTRA_PARAMS_UNSUPPORTED;
    public static final kg j = SERVICE_DISCONNECTED;
    public static final kg k = SERVICE_TIMEOUT;
    public static final kg l = SUBSCRIPTIONS_UNSUPPORTED;
    public static final kg m = SUBSCRIPTIONS_UPDATE_UNSUPPORTED;
}
