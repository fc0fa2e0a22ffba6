package com.garteno.tikplus.model;

/**
 * Body and answer of the unused api/members/request.
 */
public class FollowerRequest {
}
