/*
 * Starts a fresh AnimationFactory animation on each of the activity's three indicator views. It
 * then posts a new MembershipCardAnimator to the activity's handler. Once started, the loop
 * continues for as long as that handler keeps running posted callbacks.
 */
package app.ui.listeners;

import com.obtevia.llaollao.activity.MembershipCardInfoActivity;

import animations.AnimationFactory;

public final class MembershipCardAnimator implements Runnable {
    public final MembershipCardInfoActivity activity;

    public MembershipCardAnimator(MembershipCardInfoActivity membershipCardInfoActivity) {
        this.activity = membershipCardInfoActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.indicator1.startAnimation(AnimationFactory.create(this.activity));
        this.activity.indicator2.startAnimation(AnimationFactory.create(this.activity));
        this.activity.indicator3.startAnimation(AnimationFactory.create(this.activity));
        // Replays the indicator animations every three seconds
        this.activity.handler.postDelayed(new MembershipCardAnimator(this.activity), 3000L);
    }
}
