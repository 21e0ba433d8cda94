/*
 * Puts the referred-people card into its loading state: the card and the loading view become
 * visible, while the retry view and the count text become invisible. PointsObserver reverses the
 * loading and text views on success. Nothing happens if the view is null or was cleared by
 * PointsSubscription.dispose.
 */
package app.loyalty.presenter;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import dradevo.BaseReferralView;
import referral.ReferralFragment;

public final class PointsVisibilityConsumer implements Consumer {
    public final PointsSubscription subscription;

    @Override
    public void accept(Object obj) {
        Disposable loadEvent = (Disposable) obj;
        BaseReferralView baseReferralView = this.subscription.view;
        if (baseReferralView != null) {
            // The view must be a ReferralFragment, otherwise this cast throws ClassCastException.
            ReferralFragment referralFragment = (ReferralFragment) baseReferralView;
            View view = referralFragment.referredPeopleCard;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            View view2 = referralFragment.referredPeopleRetry;
            if (view2 != null) {
                view2.setVisibility(View.INVISIBLE);
            }
            View view3 = referralFragment.referredPeopleText;
            if (view3 != null) {
                view3.setVisibility(View.INVISIBLE);
            }
            View view4 = referralFragment.referredPeopleLoading;
            if (view4 != null) {
                view4.setVisibility(View.VISIBLE);
            }
        }
    }

    public PointsVisibilityConsumer(PointsSubscription pointsSubscription) {
        this.subscription = pointsSubscription;
    }
}
