package event;

/**
 * The referral campaign setting (GET ProjectSetting/ReferralCampaign), read by the referral screen.
 */
public final class ReferralCampaign {
}
