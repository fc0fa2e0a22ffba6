// Play Billing stand-in: the library's fixed billing results.
package unnamed;

import android.os.Bundle;

public class BillingResponse {
    public static final kg OK = result(0, "");
    public static final kg ALREADY_CONNECTING = result(5, "Client is already connecting to the billing service.");
    public static final kg SERVICE_DISCONNECTED = result(-1, "Service connection is disconnected.");
    public static final kg BILLING_UNAVAILABLE = result(3, "Billing service unavailable on device.");
    public static final kg DEVELOPER_ERROR = result(5, "Invalid arguments.");
    public static final kg ITEM_NOT_OWNED = result(8, "Item is not owned by the user.");
    public static final kg SERVICE_TIMEOUT = result(-3, "Timeout communicating with service.");
    public static final kg EXTRA_PARAMS_UNSUPPORTED = result(-2, "Client does not support extra params.");
    public static final kg SUBSCRIPTIONS_UNSUPPORTED = result(-2, "Client does not support subscriptions.");
    public static final kg SUBSCRIPTIONS_UPDATE_UNSUPPORTED = result(-2, "Client does not support subscriptions update.");

    static kg result(int responseCode, String debugMessage) {
        kg.a builder = kg.a();
        builder.a = responseCode;
        builder.b = debugMessage;
        return builder.a();
    }

    // The response bundle the billing service would send
    static Bundle toBundle(kg result) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", result.a);
        bundle.putString("DEBUG_MESSAGE", result.b);
        return bundle;
    }
}
