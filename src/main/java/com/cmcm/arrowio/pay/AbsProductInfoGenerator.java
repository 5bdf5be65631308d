package com.cmcm.arrowio.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * The products a pay agent sells; init fills them.
 */
public abstract class AbsProductInfoGenerator {
    protected final Map<String, ProductInfo> mProducts = new HashMap<String, ProductInfo>();

    public abstract void init();

    public ProductInfo getProductInfo(String productId) {
        return mProducts.get(productId);
    }
}
