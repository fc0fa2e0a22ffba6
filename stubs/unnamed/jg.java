// Play Billing stand-in: BillingFlowParams as StoreAdapter fills it (a developer id, b account id,
// c old SKU, d old SKU's purchase token, e profile id, f proration mode, g the SKUs, h VR flow).
package unnamed;

import java.util.ArrayList;

public class jg {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public ArrayList<pg> g;
    public boolean h;

    public jg(Object unused) {
    }
}
