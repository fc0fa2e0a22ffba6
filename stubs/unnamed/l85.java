// Alias of com.google.firebase.remoteconfig.FirebaseRemoteConfig (wrapped): b() is getInstance(),
// d is getString, c is getLong, a() is fetchAndActivate().
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class l85 {
    private final FirebaseRemoteConfig config;

    private l85(FirebaseRemoteConfig config) {
        this.config = config;
    }

    public static l85 b() {
        return new l85(FirebaseRemoteConfig.getInstance());
    }

    public String d(String key) {
        return config.getString(key);
    }

    public String getString(String key) {
        return config.getString(key);
    }

    public long c(String key) {
        return config.getLong(key);
    }

    public Task<Boolean> a() {
        return config.fetchAndActivate();
    }
}
