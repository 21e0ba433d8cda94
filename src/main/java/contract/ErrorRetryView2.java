/*
 * Adapts the inherited redemption-failure callback to a screen that implements only
 * showRedeemError, passing the throwable on unchanged.
 */
package contract;

/**
 * The catalogue content screen's view of SingleMessagePresenter (a redemption); a failure is
 * shown as a redeem error.
 */
public interface ErrorRetryView2 extends views.ErrorRetryView2 {

    void showRedeemError(Throwable error);

    @Override
    default void showRedeemFailure(Throwable e) {
        showRedeemError(e);
    }
}
