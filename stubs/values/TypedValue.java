// Stand-in for Lottie's animatable values (renamed values.TypedValue; Lottie ships only as an AAR
// whose resources Debian's aapt cannot build): the parsed keyframes and the parser kind (0 standard,
// 1 delayed, 2 persistent).
package values;

import java.util.List;

public final class TypedValue {
    public final List keyframes;
    public final int kind;

    public TypedValue(List keyframes, int kind) {
        this.keyframes = keyframes;
        this.kind = kind;
    }
}
