/*
 * Boolean view-property accessor built with the screen-reader-focusable tag id and API level P. b
 * reads the value through f0_2.m_2.d, c writes it through f0_2.m_2.i, and f reports a change when
 * the inherited a comparison returns false.
 */
package p0;

import android.os.Build;
import android.view.View;

import io.evdezo.R;

public final class b0_2 extends f0_2.b_2 {

    @Override
    public final void c(View view, Object value) {
        f0_2.m_2.i(view, (Boolean) value);
    }

    @Override
    public final boolean f(Object a, Object b) {
        return !a((Boolean) a, (Boolean) b);
    }

    public b0_2() {
        super(R.id.tag_screen_reader_focusable, Boolean.class, 0, Build.VERSION_CODES.P);
    }

    @Override
    public final Object b(View view) {
        return f0_2.m_2.d(view);
    }

}
