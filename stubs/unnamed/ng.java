// Play Billing stand-in: Purchase (c = parsed purchase JSON, a() = SKU) and its PurchasesResult
// (ng.a, field a = the purchases).
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ng {
    public final JSONObject c;

    public ng(String jsonPurchaseInfo) throws JSONException {
        c = new JSONObject(jsonPurchaseInfo);
    }

    public String a() {
        return c.optString("productId");
    }

    public static class a {
        public final List<ng> a;

        public a(List<ng> purchases) {
            a = purchases;
        }
    }
}
