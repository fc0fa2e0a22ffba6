// Stands in for the Mobile Ads internal logger that Game_Activity calls.
package unnamed;

import android.util.Log;

public class AdLogger {
    public static void logError(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
