// Stand-in for Lottie's animatable float value (renamed values.ScaledValue; Lottie ships only as an
// AAR whose resources Debian's aapt cannot build): the parsed keyframes.
package values;

import java.util.List;

public final class ScaledValue {
    public final List keyframes;

    public ScaledValue(List keyframes) {
        this.keyframes = keyframes;
    }
}
