// Stand-in for androidx.activity.result.d_2: a class into which R8 moved small helpers of the
// app (it holds no androidx API). c(...) inflates a list row; the rest build strings and numbers.
package androidx.activity.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class d_2 {
    /** (a - b) * c + d */
    public static float a(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /** Inflates layoutId with the parent's context into root. */
    public static View c(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static String f(String text, int value) {
        return text + value;
    }

    public static StringBuilder k(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }
}
