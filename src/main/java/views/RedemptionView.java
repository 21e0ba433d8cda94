package views;

/**
 * Screen that redeems a code through RedemptionPresenter; RedemptionSuccessObserver reports the
 * outcome to it.
 */
public interface RedemptionView {

    /** The redemption request has started. */
    void showRedemptionProgress();
}
