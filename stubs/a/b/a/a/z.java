// Stand-in for the billing client's SkuDetailsResponseListener (the app hands it in as a lambda).
// Part of the billing stand-in (see README).
package a.b.a.a;

import java.util.List;

public interface z {
    void a(r_2 billingResult, List<x> skuDetails);
}
