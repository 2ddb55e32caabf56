// Stand-in for the billing client's SkuDetailsParams (a: sku type, b: skus), under the shortened
// name the app calls. Part of the billing stand-in (see README).
package a.b.a.a;

import java.util.List;

public final class y {
    public String a;
    public List<String> b;
}
