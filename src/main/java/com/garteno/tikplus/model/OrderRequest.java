/*
 * Gathers one store purchase for the server: buyer, order id, sku, price as text, purchase time,
 * acknowledgement, state, purchase token and package name. The constructor sets all ten fields in
 * parameter order, and getters expose four of them.
 */
package com.garteno.tikplus.model;

/**
 * Body of api/members/purchase.
 */
public class OrderRequest {
    public String user_id;
    public String username;
    public String order_id;
    public String sku;
    public String price;
    public long purchase_time;
    public boolean acknowledged;
    public int purchase_state;
    public String purchase_token;
    public String package_name;

    /**
     * The arguments are positional and several are Strings, so swapping two of them still
     * compiles.
     */
    public OrderRequest(String user_id, String username, String order_id, String sku, String price, long purchase_time,
                        boolean acknowledged, int purchase_state, String purchase_token, String package_name) {
        this.user_id = user_id;
        this.username = username;
        this.order_id = order_id;
        this.sku = sku;
        this.price = price;
        this.purchase_time = purchase_time;
        this.acknowledged = acknowledged;
        this.purchase_state = purchase_state;
        this.purchase_token = purchase_token;
        this.package_name = package_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchase_state() {
        return purchase_state;
    }

    public String getPurchase_token() {
        return purchase_token;
    }
}
