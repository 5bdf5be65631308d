/*
 * Immutable record of one product: its id, price and text, all fixed in the constructor.
 */
package com.cmcm.arrowio.pay;

public class ProductInfo {
    private final String mProductId;
    /**
     * An int of fen covers prices up to about 21 million yuan.
     */
    private final int mPriceAmount;
    private final String mDescription;

    public ProductInfo(String productId, int priceAmount, String description) {
        mProductId = productId;
        mPriceAmount = priceAmount;
        mDescription = description;
    }

    public String getProductId() {
        return mProductId;
    }

    /**
     * The price in fen.
     */
    public int getPriceAmount() {
        return mPriceAmount;
    }

    public String getDescription() {
        return mDescription;
    }
}
