// Play Billing stand-in: ConsumeParams (a = purchase token).
package unnamed;

public class lg {
    public String a;

    public lg(Object unused) {
    }
}
