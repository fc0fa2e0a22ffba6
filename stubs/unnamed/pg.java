// Alias of SkuDetails under the names StoreActivity and StoreAdapter use (b = parsed JSON).
package unnamed;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class pg extends SkuDetails {
    public final JSONObject b;

    public pg(String jsonSkuDetails) throws JSONException {
        super(jsonSkuDetails);
        b = parsedJson;
    }

    public String a() {
        return getSku();
    }

    public String b() {
        return getType();
    }

    public String c() {
        return b.optString("packageName");
    }
}
