package com.garteno.tikplus.model;

/**
 * Answer of api/members/purchase: the member's coins after the order.
 */
public class OrderResponse {
    public long coins;
    public boolean success;
    public boolean is_granted;
    public boolean is_acknowledged;
}
