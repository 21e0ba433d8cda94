package dradevo;

/**
 * The view that the referred-people presenter (PointsSubscription) shows the buddy count in (a
 * ReferralFragment).
 */
public interface BaseReferralView {
}
