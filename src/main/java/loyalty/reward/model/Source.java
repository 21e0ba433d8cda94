/*
 * Possible section sources; SectionConfig parcels them by ordinal position.
 */
package loyalty.reward.model;

public enum Source {
    PRIMARY_SOURCE, SECONDARY_SOURCE, TERTIARY_SOURCE,
    POPUP_SOURCE,
    NEWS_TAG
}
