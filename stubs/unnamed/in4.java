// Play Core stand-in: ReviewManager (b() = requestReviewFlow, a(activity, info) = launchReviewFlow).
// The request fails (see mn4), so the app falls back to the store page; a launch would show nothing
// and complete.
package unnamed;

import android.app.Activity;

public class in4 {
    private final mn4 service;

    public in4(mn4 service) {
        this.service = service;
    }

    public go4<fn4> b() {
        return service.a();
    }

    public go4<Void> a(Activity activity, fn4 reviewInfo) {
        return new go4<>(null, null);
    }
}
