/*
 * CampaignConfig parcels carry this by writeSerializable, which stores an enum by its constant
 * name.
 */
package model;

/**
 * Card layout of the campaign listing: one of the two built-in layouts, or the listing's own
 * layout resource.
 */
public enum CampaignLayoutType {
    DEFAULT_1,
    DEFAULT_2,
    CUSTOM
}
