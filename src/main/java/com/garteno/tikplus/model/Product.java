package com.garteno.tikplus.model;

import unnamed.pg;

/**
 * A coin pack of the store. Its sku id is the number of coins it gives.
 */
public class Product {

    public pg skuDetails;

    public Product(pg skuDetails) {
        this.skuDetails = skuDetails;
    }

    public pg getSkuDetails() {
        return skuDetails;
    }

    public String getSku() {
        return skuDetails.getSku();
    }

    public String getPrice() {
        return skuDetails.getPrice();
    }

    public String getValue() {
        return skuDetails.getSku();
    }

    public String getUnit() {
        return "Coins";
    }

    /**
     * The pack's description as set in the store, e.g. its saving.
     */
    public String getSave() {
        return skuDetails.getDescription();
    }
}
