package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Status for when the connection to Google Play services was lost.
 */
public final class ConnectionLostStatus {
    /**
     * One shared Status, built once when the class loads.
     */
    public static final Status STATUS =
            new Status(8, "The connection to Google Play services was lost");
}
