// Play Billing stand-in: BillingResult (a = response code, b = debug message) and its builder
// (kg.a(), fields a/b, a() builds).
package unnamed;

public class kg {
    public int a;
    public String b;

    public static a a() {
        return new a();
    }

    public static class a {
        public int a;
        public String b;

        public kg a() {
            kg result = new kg();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
