// Play Billing stand-in: the library's logging and response-bundle helper.
package unnamed;

import android.os.Bundle;
import android.util.Log;

public class BillingLogger {
    public static void info(String tag, String message) {
        Log.v(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    // A missing bundle is an error (6); a bundle without a code means OK (0)
    public static int responseCode(Bundle bundle, String tag) {
        if (bundle == null) {
            warn(tag, "Unexpected null bundle received!");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String debugMessage(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
