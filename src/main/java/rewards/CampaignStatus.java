/*
 * A progress filter for a campaign listing: PROCESSING or COMPLETED.
 */
package rewards;

/**
 * Which campaigns a campaign listing shows by their progress.
 */
public enum CampaignStatus {
    PROCESSING,
    COMPLETED
}
