/*
 * init fills the inherited map with three products keyed by id.
 */
package com.cmcm.arrowio.pay;

/**
 * The game's products, priced in fen (whole yuan).
 */
public class ProductInfoGenerator extends AbsProductInfoGenerator {

    @Override
    public void init() {
        add(new ProductInfo("1", 600, "60 diamonds"));
        add(new ProductInfo("2", 3000, "300 diamonds"));
        add(new ProductInfo("3", 9800, "980 diamonds"));
    }

    private void add(ProductInfo info) {
        // A repeated id replaces the earlier entry; for example, id "1" maps to 600 fen, which is
        // 6 yuan.
        mProducts.put(info.getProductId(), info);
    }
}
