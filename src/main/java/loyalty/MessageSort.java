/*
 * CampaignConfig.byName matches these constant names against membership names.
 */
package loyalty;

/**
 * Order of the campaign listing.
 */
public enum MessageSort {
    NEWEST,
    EXPIRING
}
