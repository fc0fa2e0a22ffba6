// Alias of BillingLogger under the names StoreAdapter uses.
package unnamed;

import android.os.Bundle;

public class ix3 extends BillingLogger {
    public static void g(String tag, String message) {
        warn(tag, message);
    }

    public static void d(String tag, String message) {
        info(tag, message);
    }

    public static int a(Bundle bundle, String tag) {
        return responseCode(bundle, tag);
    }

    public static String f(Bundle bundle, String tag) {
        return debugMessage(bundle, tag);
    }
}
