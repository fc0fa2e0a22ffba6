/*
 * Holds the success flag as an int and the list of the member's campaign rows.
 */
package com.garteno.tikplus.model;

import java.util.List;

/**
 * Answer of api/members/campaigns/@{username}.
 */
public class CampaignListResponse {
    public int success;
    public List<CampaignListItem> data;

    public int getSuccess() {
        return success;
    }
}
