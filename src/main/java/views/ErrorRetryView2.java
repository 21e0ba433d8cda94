/*
 * Progress is reported when the redemption starts, then either success or failure with its error.
 */
package views;

/**
 * Screen told the progress and outcome of a redemption by SingleMessagePresenter.
 */
public interface ErrorRetryView2 {

    void showRedeemProgress();

    void showRedeemSuccess();

    void showRedeemFailure(Throwable e);
}
