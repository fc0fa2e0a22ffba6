package com.garteno.tikplus.model;

/**
 * Answer of api/posts/createVideoBoostRequest.
 */
public class BoostReponse {
    public boolean success;
}
