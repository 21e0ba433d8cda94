/*
 * Fills the referred-people card on the referral screen from a loaded member tier. On success it
 * shows the card and the text, hides the retry and loading views, and writes the referred count.
 * On error it hands the throwable to showReferredPeopleError. Each view is null-checked, and
 * nothing happens once PointsSubscription has cleared its view.
 */
package app.loyalty.presenter;

import android.view.View;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import app.user.MemberTier;
import dradevo.BaseReferralView;
import referral.ReferralFragment;

import java.util.Objects;

public final class PointsObserver extends DisposableSingleObserver {
    public final PointsSubscription subscription;

    @Override
    public void onSuccess(Object obj) {
        MemberTier memberTier = (MemberTier) obj;
        BaseReferralView baseReferralView = this.subscription.view;
        if (baseReferralView != null) {
            ReferralFragment referralFragment = (ReferralFragment) baseReferralView;
            View view = referralFragment.referredPeopleCard;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            View view2 = referralFragment.referredPeopleRetry;
            if (view2 != null) {
                // INVISIBLE still reserves these views' space in the layout, unlike GONE.
                view2.setVisibility(View.INVISIBLE);
            }
            View view3 = referralFragment.referredPeopleLoading;
            if (view3 != null) {
                view3.setVisibility(View.INVISIBLE);
            }
            View view4 = referralFragment.referredPeopleText;
            if (view4 != null) {
                view4.setVisibility(View.VISIBLE);
                // The count is written as decimal text, e.g. a referredCount of 3 shows "3".
                referralFragment.referredPeopleText.setText(Objects.toString(Integer.valueOf(memberTier.referredCount), "-"));
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        BaseReferralView baseReferralView = this.subscription.view;
        if (baseReferralView != null) {
            ReferralFragment referralFragment = (ReferralFragment) baseReferralView;
            referralFragment.showReferredPeopleError(th);
        }
    }

    public PointsObserver(PointsSubscription pointsSubscription) {
        this.subscription = pointsSubscription;
    }
}
