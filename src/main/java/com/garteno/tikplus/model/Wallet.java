/*
 * Holds the wallet answer: a success flag, the coin balance, a banned flag and an unfollow count,
 * each with a getter.
 */
package com.garteno.tikplus.model;

/**
 * Answer of api/members/checkwallet.
 */
public class Wallet {
    public int success;
    public long coins;
    public int banned;
    public int unfollow_count;

    public int getSuccess() {
        return success;
    }

    public long getCoins() {
        return coins;
    }

    public int getBanned() {
        return banned;
    }

    public int getUnfollow_count() {
        return unfollow_count;
    }
}
