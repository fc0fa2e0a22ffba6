/*
 * Keeps, per SDK name, the time of its last recorded heart beat in private shared preferences and
 * reports whether a new one is due.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A storage provider of heart-beat information in shared preferences.
 */
public class HeartBeatStorage {

    public static HeartBeatStorage instance = null;

    public final SharedPreferences prefs;

    public HeartBeatStorage(Context context) {
        String preferenceName = "FirebaseAppHeartBeat";
        this.prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Records and returns true when the name has no entry or at least 86,400,000 ms have passed;
     * e.g. stored 1,000 and called with 86,401,000 gives true. Synchronized so check and write
     * don't interleave on this instance.
     */
    public synchronized boolean recordIfDue(String sdkName, long milliseconds) {
        if (!prefs.contains(sdkName)) {
            prefs.edit().putLong(sdkName, milliseconds).apply();
            return true;
        } else {
            long lastHeartBeatDate = prefs.getLong(sdkName, -1);
            if (milliseconds - lastHeartBeatDate >= 1000*60*60*24) {
                prefs.edit().putLong(sdkName, milliseconds).apply();
                return true;
            } else {
                return false;
            }
        }
    }
}
