/*
 * The implementer writes the Redemption-named methods. The default overrides route each
 * views.ErrorRetryView2 call that SingleMessagePresenter makes onto them one for one.
 */
package view;

/**
 * The self-rendered catalogue screen's view of SingleMessagePresenter, named as a redemption's
 * progress, success and failure.
 */
public interface ErrorRetryView2 extends views.ErrorRetryView2 {

    void showRedemptionProgress();

    void showRedemptionSuccess();

    void showRedemptionFailure(Throwable error);

    @Override
    default void showRedeemProgress() {
        showRedemptionProgress();
    }

    @Override
    default void showRedeemSuccess() {
        showRedemptionSuccess();
    }

    @Override
    default void showRedeemFailure(Throwable e) {
        showRedemptionFailure(e);
    }
}
