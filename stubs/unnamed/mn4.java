// Play Core stand-in: the in-app review service. The device has no store app to host a review, so
// a request fails.
package unnamed;

import android.content.Context;

public class mn4 {
    public mn4(Context context) {
    }

    go4<fn4> a() {
        return new go4<>(null, new IllegalStateException("In-app review is not available on this device."));
    }
}
