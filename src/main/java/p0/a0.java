/*
 * Implements w_2 with a method that returns the given info unchanged, shared through the static
 * instance a.
 */
package p0;

import android.view.View;

import java.util.WeakHashMap;

public final class a0 implements w_2 {

    @Override
    public final c_2 a(final c_2 info) {
        final WeakHashMap<View, String> weakHashMap = f0_2.a;
        return info;
    }

    public static final a0 a = new a0();

}
