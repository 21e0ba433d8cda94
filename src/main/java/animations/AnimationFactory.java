/*
 * Builds the two looping animations the membership card uses. Both methods return a fresh,
 * unstarted animation that the caller attaches to a view. The rotation repeats by itself; the fade
 * plays one out-and-back cycle.
 */
package animations;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * The looping animations of the membership card: the scan icon turning on the home card, and the
 * fading indicators on the card detail screen.
 */
public final class AnimationFactory {

    /** One full turn about the view's centre every three seconds, repeated forever. */
    public static Animation createRotation(Context context) {
        // Both pivots are 0.5 relative to the view itself, so the view turns about its own centre
        // whatever its size.
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(3000L);
        // A linear interpolator keeps the speed constant, so the turn does not slow down and speed
        // up where one loop meets the next.
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        return rotation;
    }

    /** Fades a view out and back in once; the caller restarts it. */
    public static Animation create(Context context) {
        // With REVERSE and one repeat, alpha goes from 1 to 0.2 over 750 ms and back to 1 over
        // another 750 ms, so one cycle takes 1.5 s.
        AlphaAnimation fade = new AlphaAnimation(1f, 0.2f);
        fade.setDuration(750L);
        fade.setRepeatMode(Animation.REVERSE);
        fade.setRepeatCount(1);
        return fade;
    }
}
