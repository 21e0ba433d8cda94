/*
 * Immutable holder of four strings stored as given. Nothing here replaces the [[ReferralCode]]
 * placeholder, so messageTemplate keeps it in place.
 */
package model;

/**
 * The referral campaign as the referral screen shows it: banner image, title, subtitle and the
 * share message template holding the [[ReferralCode]] placeholder.
 */
public final class ReferralInfo {
    public final String imageUrl;
    public final String title;
    public final String subtitle;
    public final String messageTemplate;

    public ReferralInfo(String imageUrl, String title, String subtitle, String messageTemplate) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.messageTemplate = messageTemplate;
    }
}
