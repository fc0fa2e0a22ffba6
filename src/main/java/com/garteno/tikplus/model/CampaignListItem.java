package com.garteno.tikplus.model;

/**
 * One boost request of the member, with its progress as text.
 */
public class CampaignListItem {
    public String id;
    public String status;
    public String typestr;
    public String created;
}
