package com.garteno.tikplus.model;

/**
 * Item of the unused api/members/{username}/action.
 */
public class MemberAction {
}
