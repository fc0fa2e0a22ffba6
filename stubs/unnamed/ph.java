// Alias of the shrinker's outlined helpers: t, b and v are the string concatenations StoreAdapter
// calls.
package unnamed;

public class ph {

    public static String t(int capacity, String a, String b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static int b(String s, int n) {
        return String.valueOf(s).length() + n;
    }

    public static String v(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }
}
