/*
 * A listing filter: JOINED keeps the member's campaigns, ALL shows every one.
 */
package rewards;

/**
 * Which campaigns a campaign listing shows by the member's part in them.
 */
public enum CampaignMembership {
    JOINED,
    ALL
}
