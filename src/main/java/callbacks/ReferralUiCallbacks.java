package callbacks;

/**
 * The view that ReferralPresenter renders the referral campaign into (a ReferralFragment).
 */
public interface ReferralUiCallbacks {
}
