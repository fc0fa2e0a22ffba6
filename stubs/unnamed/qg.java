// Play Billing stand-in: SkuDetailsResponseListener.
package unnamed;

import java.util.List;

public interface qg {
    void onSkuDetailsResponse(kg billingResult, List<pg> skuDetailsList);
}
